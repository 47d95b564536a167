/*
 * Binds the five views of the house list screen into the activity's fields and sends list item
 * clicks to it. inject must run once the layout exists, and reset later clears the same fields.
 */
package com.calvobex.house.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calvobex.house.R;
import com.calvobex.house.support.expand.view.ExpandTabView;

public class HouseListActivity$$ViewInjector<T extends HouseListActivity> implements ButterKnife.Injector<T> {
  /**
   * Each view is looked up by id in source and cast to its field's type. The quoted description
   * only labels the error raised when a required view is absent.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.toolbartitle, "field 'toolbartitle'");
    target.toolbartitle = finder.castView(view, R.id.toolbartitle, "field 'toolbartitle'");
    view = finder.findRequiredView(source, R.id.expandtab, "field 'expandtab'");
    target.expandtab = finder.castView(view, R.id.expandtab, "field 'expandtab'");
    view = finder.findRequiredView(source, R.id.swiperefresh, "field 'swiperefresh'");
    target.swiperefresh = finder.castView(view, R.id.swiperefresh, "field 'swiperefresh'");
    // The list view is fetched once and serves both its field and the click listener attached just
    // below.
    view = finder.findRequiredView(source, R.id.listview, "field 'listview' and method 'onItemClikc'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        // Only the clicked position p2 reaches the activity; the parent, row view and row id are
        // dropped.
        @Override public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
          target.onItemClikc(p2);
        }
      });
  }

  /**
   * Nulls every field that inject set, so the target keeps no view references.
   */
  @Override public void reset(T target) {
    target.toolbar = null;
    target.toolbartitle = null;
    target.expandtab = null;
    target.swiperefresh = null;
    target.listview = null;
  }
}
