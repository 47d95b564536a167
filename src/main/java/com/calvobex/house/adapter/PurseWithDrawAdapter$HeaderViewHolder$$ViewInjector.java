/*
 * Binds HeaderViewHolder's one field to the R.id.text view of a sticky header and nulls it in
 * reset; a header layout without that id makes inject throw.
 */
package com.calvobex.house.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.calvobex.house.R;

public class PurseWithDrawAdapter$HeaderViewHolder$$ViewInjector<T extends PurseWithDrawAdapter.HeaderViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text, "field 'text'");
    target.text = finder.castView(view, R.id.text, "field 'text'");
  }

  @Override public void reset(T target) {
    target.text = null;
  }
}
