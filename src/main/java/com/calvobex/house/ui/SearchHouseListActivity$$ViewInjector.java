/*
 * Binds SearchHouseListActivity's toolbar, title, refresh layout, list and empty-text views by id
 * into the activity's fields. It also routes list item clicks to onItemClikc, passing only the
 * clicked position and dropping the parent, row view and row id. reset sets those five fields back
 * to null.
 */
package com.calvobex.house.ui;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.calvobex.house.R;

public class SearchHouseListActivity$$ViewInjector<T extends SearchHouseListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = (View) finder.findRequiredView(source, R.id.toolbartitle, "field 'toolbartitle'");
    target.toolbartitle = finder.castView(view, R.id.toolbartitle, "field 'toolbartitle'");
    view = (View) finder.findRequiredView(source, R.id.swiperefresh, "field 'swiperefresh'");
    target.swiperefresh = finder.castView(view, R.id.swiperefresh, "field 'swiperefresh'");
    // The description names both the field and the method, so an error message identifies either
    // binding if the listview id is missing.
    view = (View) finder.findRequiredView(source, R.id.listview, "field 'listview' and method 'onItemClikc'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.onItemClikc(
            p2
          );
        }
      });
    view = (View) finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
  }

  /**
   * The item click listener stays on the list view; only the activity's field references are
   * cleared.
   */
  @Override public void reset(T target) {
    target.toolbar = null;
    target.toolbartitle = null;
    target.swiperefresh = null;
    target.listview = null;
    target.empty = null;
  }
}
