/*
 * Binds RecommProcessActivity's toolbar and title views to its fields during inject, failing when
 * either id is missing from the layout, and sets both back to null in reset. No click handlers are
 * attached.
 */
package com.calvobex.house.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.calvobex.house.R;

public class RecommProcessActivity$$ViewInjector<T extends com.calvobex.house.ui.RecommProcessActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.toolbartitle, "field 'toolbartitle'");
    target.toolbartitle = finder.castView(view, R.id.toolbartitle, "field 'toolbartitle'");
  }

  @Override public void reset(T target) {
    target.toolbar = null;
    target.toolbartitle = null;
  }
}
