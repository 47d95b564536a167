/*
 * Binds the view with id welcome to the activity's welcome field in inject, and sets that field
 * back to null in reset.
 */
package com.calvobex.house.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.calvobex.house.R;

public class WelcomeActivity$$ViewInjector<T extends WelcomeActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.welcome, "field 'welcome'");
    target.welcome = finder.castView(view, R.id.welcome, "field 'welcome'");
  }

  @Override public void reset(T target) {
    target.welcome = null;
  }
}
