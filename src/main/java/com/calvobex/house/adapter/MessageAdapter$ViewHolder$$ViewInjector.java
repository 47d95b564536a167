/*
 * Fills a MessageAdapter.ViewHolder with the title, time and content TextViews of a
 * list_item_message row when the holder's constructor calls ButterKnife.inject, and clears them in
 * reset.
 */
package com.calvobex.house.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.calvobex.house.R;

/**
 * Binds the three row fields. Every id must exist in list_item_message.
 */
public class MessageAdapter$ViewHolder$$ViewInjector<T extends MessageAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Lookups run in field order. A missing id, or a view that is not a TextView, throws with the
   * quoted field name when the first row is inflated.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.messageTitle, "field 'messageTitle'");
    target.messageTitle = finder.castView(view, R.id.messageTitle, "field 'messageTitle'");
    view = finder.findRequiredView(source, R.id.messageTime, "field 'messageTime'");
    target.messageTime = finder.castView(view, R.id.messageTime, "field 'messageTime'");
    view = finder.findRequiredView(source, R.id.messageContent, "field 'messageContent'");
    target.messageContent = finder.castView(view, R.id.messageContent, "field 'messageContent'");
  }

  /**
   * Leaves the holder empty; it must be injected again before any row uses it.
   */
  @Override public void reset(T target) {
    target.messageTitle = null;
    target.messageTime = null;
    target.messageContent = null;
  }
}
