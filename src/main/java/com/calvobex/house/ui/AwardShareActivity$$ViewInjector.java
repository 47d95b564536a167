/*
 * Binds AwardShareActivity's fields to views found by id and routes clicks on the share view to
 * target.share. reset clears the fields.
 */
package com.calvobex.house.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvobex.house.R;

public class AwardShareActivity$$ViewInjector<T extends AwardShareActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.toolbartitle, "field 'toolbartitle'");
    target.toolbartitle = finder.castView(view, R.id.toolbartitle, "field 'toolbartitle'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    // The share view is not stored in a field; it only receives the click listener.
    view = finder.findRequiredView(source, R.id.share, "method 'share'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.share(p0);
        }
      });
  }

  /**
   * Only the three fields are cleared; the click listener stays on the share view.
   */
  @Override public void reset(T target) {
    target.toolbar = null;
    target.toolbartitle = null;
    target.content = null;
  }
}
