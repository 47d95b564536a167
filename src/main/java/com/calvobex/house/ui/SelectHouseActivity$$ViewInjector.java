/*
 * Binds SelectHouseActivity's five view fields from its layout by resource ID and sends list row
 * clicks to the activity's onItemClikc; reset clears the same five fields.
 */
package com.calvobex.house.ui;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.calvobex.house.R;

public class SelectHouseActivity$$ViewInjector<T extends SelectHouseActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout has no view with this ID, and the description string
    // is what appears in that error.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.toolbartitle, "field 'toolbartitle'");
    target.toolbartitle = finder.castView(view, R.id.toolbartitle, "field 'toolbartitle'");
    view = finder.findRequiredView(source, R.id.expandtab, "field 'expandtab'");
    target.expandtab = finder.castView(view, R.id.expandtab, "field 'expandtab'");
    view = finder.findRequiredView(source, R.id.swiperefresh, "field 'swiperefresh'");
    target.swiperefresh = finder.castView(view, R.id.swiperefresh, "field 'swiperefresh'");
    // The list view is looked up once and serves both as the field and as the click source, so its
    // description names both uses.
    view = finder.findRequiredView(source, R.id.listview, "field 'listview' and method 'onItemClikc'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        // Only the row position is forwarded; the clicked row view and the row id are dropped.
        @Override public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
          target.onItemClikc(p2);
        }
      });
  }

  @Override public void reset(T target) {
    target.toolbar = null;
    target.toolbartitle = null;
    target.expandtab = null;
    target.swiperefresh = null;
    target.listview = null;
  }
}
