/*
 * Fills a WalletDetailAdapter.ViewHolder with the type, detail, time and amount TextViews of a row
 * when the holder's constructor calls ButterKnife.inject, and clears them in reset.
 */
package com.calvobex.house.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.calvobex.house.R;

/**
 * Binds the four row fields. Every id must exist in list_item_walletdetail.
 */
public class WalletDetailAdapter$ViewHolder$$ViewInjector<T extends WalletDetailAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Each find throws if list_item_walletdetail lacks the id, and each cast throws if the view is
   * not a TextView; the quoted field name appears in the message.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.walletType, "field 'walletType'");
    target.walletType = finder.castView(view, R.id.walletType, "field 'walletType'");
    view = finder.findRequiredView(source, R.id.detail, "field 'detail'");
    target.detail = finder.castView(view, R.id.detail, "field 'detail'");
    view = finder.findRequiredView(source, R.id.walletTime, "field 'walletTime'");
    target.walletTime = finder.castView(view, R.id.walletTime, "field 'walletTime'");
    view = finder.findRequiredView(source, R.id.walletMoney, "field 'walletMoney'");
    target.walletMoney = finder.castView(view, R.id.walletMoney, "field 'walletMoney'");
  }

  /**
   * After this the holder has no views, and it needs injecting again before getView can fill it.
   */
  @Override public void reset(T target) {
    target.walletType = null;
    target.detail = null;
    target.walletTime = null;
    target.walletMoney = null;
  }
}
