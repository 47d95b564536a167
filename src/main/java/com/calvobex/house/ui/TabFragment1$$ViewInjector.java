/*
 * Binds the views in TabFragment1's layout to its fields and wires the list's item clicks;
 * ButterKnife finds this injector for the class by name. `inject` runs each time the fragment's
 * view is inflated, and `reset` clears the same fields when that view is destroyed.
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

public class TabFragment1$$ViewInjector<T extends TabFragment1> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each `findRequiredView` fails with the quoted description if the id is not in `source`, so
    // all six views must exist in the layout.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.toolbartitle, "field 'toolbartitle'");
    target.toolbartitle = finder.castView(view, R.id.toolbartitle, "field 'toolbartitle'");
    view = finder.findRequiredView(source, R.id.expandtab, "field 'expandtab'");
    target.expandtab = finder.castView(view, R.id.expandtab, "field 'expandtab'");
    view = finder.findRequiredView(source, R.id.swiperefresh, "field 'swiperefresh'");
    target.swiperefresh = finder.castView(view, R.id.swiperefresh, "field 'swiperefresh'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview' and method 'onItemClikc'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.onItemClikc(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
  }

  /**
   * Nulls every injected field so the fragment keeps no views after its view is destroyed;
   * `ButterKnife.reset` in `onDestroyView` reaches this method.
   */
  @Override public void reset(T target) {
    target.toolbar = null;
    target.toolbartitle = null;
    target.expandtab = null;
    target.swiperefresh = null;
    target.listview = null;
    target.empty = null;
  }
}
