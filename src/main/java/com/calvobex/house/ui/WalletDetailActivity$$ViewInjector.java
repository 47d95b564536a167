/*
 * Finds the five views WalletDetailActivity uses by id and stores them in its fields, with no
 * click bindings. reset sets each of those fields back to null.
 */
package com.calvobex.house.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calvobex.house.R;

public class WalletDetailActivity$$ViewInjector<T extends com.calvobex.house.ui.WalletDetailActivity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView throws when an id is absent from source. The toolbar, title, list, swipe
   * layout and empty-text view must all be in the layout inflated before inject runs.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.toolbartitle, "field 'toolbartitle'");
    target.toolbartitle = (TextView) finder.castView(view, R.id.toolbartitle, "field 'toolbartitle'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = (ListView) finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.swiperefresh, "field 'swiperefresh'");
    target.swiperefresh = (SwipeRefreshLayout) finder.castView(view, R.id.swiperefresh, "field 'swiperefresh'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = (TextView) finder.castView(view, R.id.empty, "field 'empty'");
  }

  @Override public void reset(T target) {
    target.toolbar = null;
    target.toolbartitle = null;
    target.listview = null;
    target.swiperefresh = null;
    target.empty = null;
  }
}
