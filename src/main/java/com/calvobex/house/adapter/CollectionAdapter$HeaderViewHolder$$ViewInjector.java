/*
 * Attaches CollectionAdapter's header view with id text to the holder's text field, and nulls that
 * field in reset. The finder throws if the id is missing.
 */
package com.calvobex.house.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.calvobex.house.R;

public class CollectionAdapter$HeaderViewHolder$$ViewInjector<T extends CollectionAdapter.HeaderViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text, "field 'text'");
    target.text = finder.castView(view, R.id.text, "field 'text'");
  }

  @Override public void reset(T target) {
    target.text = null;
  }
}
