/*
 * Fills a TeamAdapter.ViewHolder with a row's portrait image and three TextViews when the holder's
 * constructor calls ButterKnife.inject, and empties it in reset.
 */
package com.calvobex.house.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.calvobex.house.R;

/**
 * Binds the four row fields. Every id must exist in list_item_team.
 */
public class TeamAdapter$ViewHolder$$ViewInjector<T extends TeamAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * The portrait lookup casts to CircleImageView and the others to TextView. A missing id, or
   * another widget type in list_item_team, throws with the quoted field name on the first row
   * inflated.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.portrait, "field 'portrait'");
    target.portrait = finder.castView(view, R.id.portrait, "field 'portrait'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.phonenum, "field 'phonenum'");
    target.phonenum = finder.castView(view, R.id.phonenum, "field 'phonenum'");
    view = finder.findRequiredView(source, R.id.customerNum, "field 'customerNum'");
    target.customerNum = finder.castView(view, R.id.customerNum, "field 'customerNum'");
  }

  /**
   * The holder then has no views; inject must run again before getView uses it.
   */
  @Override public void reset(T target) {
    target.portrait = null;
    target.name = null;
    target.phonenum = null;
    target.customerNum = null;
  }
}
