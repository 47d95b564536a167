/*
 * Binds MainActivity's tabhost to the platform tabhost id and clears it on reset; inject fails if
 * the layout lacks that id.
 */
package com.calvobex.house.ui;

import android.view.View;

import butterknife.ButterKnife;

public class MainActivity$$ViewInjector<T extends MainActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, android.R.id.tabhost, "field 'tabhost'");
    target.tabhost = finder.castView(view, android.R.id.tabhost, "field 'tabhost'");
  }

  @Override public void reset(T target) {
    target.tabhost = null;
  }
}
