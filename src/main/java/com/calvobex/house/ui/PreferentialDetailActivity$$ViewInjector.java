/*
 * Binds PreferentialDetailActivity's toolbar, title and list fields to their layout views, and
 * wires the collect and recommend buttons to the activity's methods of those names through
 * debounced click listeners. Reset clears only the three fields; the button listeners stay on
 * their views.
 */
package com.calvobex.house.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvobex.house.R;

public class PreferentialDetailActivity$$ViewInjector<T extends PreferentialDetailActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.toolbartitle, "field 'toolbartitle'");
    target.toolbartitle = finder.castView(view, R.id.toolbartitle, "field 'toolbartitle'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    // DebouncingOnClickListener turns itself off on a click until a runnable it posts to the main
    // thread turns it on again, so a second tap before then is dropped and sends no second collect
    // request.
    view = finder.findRequiredView(source, R.id.collect, "method 'collect'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.collect(p0);
        }
      });
    // The on/off flag is static and shared by every DebouncingOnClickListener, so a recommend tap
    // that comes right after a collect tap is dropped as well.
    view = finder.findRequiredView(source, R.id.recommend, "method 'recommend'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.recommend(p0);
        }
      });
  }

  @Override public void reset(T target) {
    target.toolbar = null;
    target.toolbartitle = null;
    target.listview = null;
  }
}
