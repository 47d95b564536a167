/*
 * Attaches the views of one CustomerAdapter row to its holder's six fields, the portrait, name,
 * phone, button, apartment and price range, and nulls them in reset. Each view is looked up by id
 * in the source and cast to the field's type.
 */
package com.calvobex.house.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.calvobex.house.R;

public class CustomerAdapter$ViewHolder$$ViewInjector<T extends CustomerAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * If the row layout lacks any of these ids, findRequiredView throws and uses the quoted text to
   * name the field.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.portrait, "field 'portrait'");
    target.portrait = finder.castView(view, R.id.portrait, "field 'portrait'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.phonenum, "field 'phonenum'");
    target.phonenum = finder.castView(view, R.id.phonenum, "field 'phonenum'");
    view = finder.findRequiredView(source, R.id.recommand, "field 'recommand'");
    target.recommand = finder.castView(view, R.id.recommand, "field 'recommand'");
    view = finder.findRequiredView(source, R.id.apartment, "field 'apartment'");
    target.apartment = finder.castView(view, R.id.apartment, "field 'apartment'");
    view = finder.findRequiredView(source, R.id.priceRange, "field 'priceRange'");
    target.priceRange = finder.castView(view, R.id.priceRange, "field 'priceRange'");
  }

  /**
   * Clears every field that inject set, so the holder no longer refers to the row's views.
   */
  @Override public void reset(T target) {
    target.portrait = null;
    target.name = null;
    target.phonenum = null;
    target.recommand = null;
    target.apartment = null;
    target.priceRange = null;
  }
}
