package com.calvobex.house.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.calvobex.house.R;

/**
 * Binds the five row fields. Every id must exist in list_item_select_house.
 */
public class RecomSelectHouseAdapter$ViewHolder$$ViewInjector<T extends RecomSelectHouseAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.city, "field 'city'");
    target.city = finder.castView(view, R.id.city, "field 'city'");
    view = finder.findRequiredView(source, R.id.area, "field 'area'");
    target.area = finder.castView(view, R.id.area, "field 'area'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
  }

  @Override public void reset(T target) {
    target.image = null;
    target.title = null;
    target.city = null;
    target.area = null;
    target.price = null;
  }
}
