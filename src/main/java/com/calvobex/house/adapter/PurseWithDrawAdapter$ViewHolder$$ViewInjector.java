/*
 * Fills PurseWithDrawAdapter.ViewHolder's five fields from the required views of a withdrawal row,
 * casting each to its field type, and nulls them all in reset. The holder's constructor runs this
 * through ButterKnife.inject.
 */
package com.calvobex.house.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.calvobex.house.R;

public class PurseWithDrawAdapter$ViewHolder$$ViewInjector<T extends PurseWithDrawAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bankSign, "field 'bankSign'");
    target.bankSign = finder.castView(view, R.id.bankSign, "field 'bankSign'");
    view = finder.findRequiredView(source, R.id.detail, "field 'detail'");
    target.detail = finder.castView(view, R.id.detail, "field 'detail'");
    // The time field is bound to R.id.withDrawTime, the one field here whose id does not match its
    // name.
    view = finder.findRequiredView(source, R.id.withDrawTime, "field 'time'");
    target.time = finder.castView(view, R.id.withDrawTime, "field 'time'");
    view = finder.findRequiredView(source, R.id.desc, "field 'desc'");
    target.desc = finder.castView(view, R.id.desc, "field 'desc'");
    view = finder.findRequiredView(source, R.id.withDrawCount, "field 'withDrawCount'");
    target.withDrawCount = finder.castView(view, R.id.withDrawCount, "field 'withDrawCount'");
  }

  /**
   * All five references are cleared so the holder stops pointing into the row.
   */
  @Override public void reset(T target) {
    target.bankSign = null;
    target.detail = null;
    target.time = null;
    target.desc = null;
    target.withDrawCount = null;
  }
}
