/*
 * Binds GuideActivity's pager and start button, and makes a tap on the button call start with the
 * tapped view.
 */
package com.calvobex.house.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvobex.house.R;

public class GuideActivity$$ViewInjector<T extends GuideActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
    view = finder.findRequiredView(source, R.id.start, "field 'start' and method 'start'");
    target.start = finder.castView(view, R.id.start, "field 'start'");
    // The debouncing listener drops a click that arrives while a previous one is still pending, so
    // a double tap does not run start twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.start(p0);
        }
      });
  }

  @Override public void reset(T target) {
    target.pager = null;
    target.start = null;
  }
}
