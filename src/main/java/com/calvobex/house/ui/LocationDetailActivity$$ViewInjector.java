/*
 * Binds the map view with id detail into the activity's location field on inject, and clears the
 * field on reset.
 */
package com.calvobex.house.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;
import com.calvobex.house.R;

public class LocationDetailActivity$$ViewInjector<T extends LocationDetailActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.detail, "field 'location'");
    target.location = finder.castView(view, R.id.detail, "field 'location'");
  }

  @Override public void reset(T target) {
    target.location = null;
  }
}
