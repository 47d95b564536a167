/*
 * Fills a GoldBeanAdapter.ViewHolder with the TextViews of a row when the holder's constructor
 * calls ButterKnife.inject, and reset nulls them. Lookups run in the order of the fields, each a
 * find followed by a cast.
 */
package com.calvobex.house.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.calvobex.house.R;

/**
 * Binds the four row fields. Every id must exist in list_item_goldbean.
 */
public class GoldBeanAdapter$ViewHolder$$ViewInjector<T extends GoldBeanAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Each find throws if the id is absent, with the quoted field name in the message, and each cast
   * fails if the view is not a TextView, so a layout change shows up on the first row inflated.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.shareCus, "field 'shareCus'");
    target.shareCus = finder.castView(view, R.id.shareCus, "field 'shareCus'");
    view = finder.findRequiredView(source, R.id.shareRes, "field 'shareRes'");
    target.shareRes = finder.castView(view, R.id.shareRes, "field 'shareRes'");
    view = finder.findRequiredView(source, R.id.shareTime, "field 'shareTime'");
    target.shareTime = finder.castView(view, R.id.shareTime, "field 'shareTime'");
    view = finder.findRequiredView(source, R.id.goldBean, "field 'goldBean'");
    target.goldBean = finder.castView(view, R.id.goldBean, "field 'goldBean'");
  }

  /**
   * The holder then holds no views and must be injected again before getView can use it.
   */
  @Override public void reset(T target) {
    target.shareCus = null;
    target.shareRes = null;
    target.shareTime = null;
    target.goldBean = null;
  }
}
