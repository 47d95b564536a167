/*
 * Binds the seven view fields of SelectHouseAdapter.ViewHolder to views found by id in a row
 * layout, and releases them again. inject looks up each id with findRequiredView, which throws
 * using the given field description if the view is absent, then casts the view to the field's
 * declared type. reset nulls every field so the holder stops referencing the row's views. The
 * holder's constructor triggers inject through ButterKnife.inject.
 */
package com.calvobex.house.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calvobex.house.R;

public class SelectHouseAdapter$ViewHolder$$ViewInjector<T extends SelectHouseAdapter.ViewHolder>
    implements ButterKnife.Injector<T> {

  /**
   * Each field takes one lookup and one cast, and the single view local is reused between pairs,
   * so the pairs must stay together in this order.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.city, "field 'city'");
    target.city = finder.castView(view, R.id.city, "field 'city'");
    view = finder.findRequiredView(source, R.id.area, "field 'area'");
    target.area = finder.castView(view, R.id.area, "field 'area'");
    view = finder.findRequiredView(source, R.id.desc, "field 'desc'");
    target.desc = finder.castView(view, R.id.desc, "field 'desc'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.recommand, "field 'recommand'");
    target.recommand = finder.castView(view, R.id.recommand, "field 'recommand'");
  }

  /**
   * Clears the same seven fields that inject sets; a field added to inject must also be cleared
   * here.
   */
  @Override public void reset(T target) {
    target.image = null;
    target.title = null;
    target.city = null;
    target.area = null;
    target.desc = null;
    target.price = null;
    target.recommand = null;
  }
}
