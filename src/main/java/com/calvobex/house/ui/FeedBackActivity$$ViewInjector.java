/*
 * Binds FeedBackActivity's five view fields and its send button. inject finds each required view
 * by id through the finder and casts it into the matching target field; for the button it installs
 * only a click handler. reset nulls the five fields and leaves the button handler in place.
 */
package com.calvobex.house.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvobex.house.R;

public class FeedBackActivity$$ViewInjector<T extends FeedBackActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.toolbartitle, "field 'toolbartitle'");
    target.toolbartitle = finder.castView(view, R.id.toolbartitle, "field 'toolbartitle'");
    view = finder.findRequiredView(source, R.id.edittext, "field 'edittext'");
    target.edittext = finder.castView(view, R.id.edittext, "field 'edittext'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.swiperefresh, "field 'swiperefresh'");
    target.swiperefresh = finder.castView(view, R.id.swiperefresh, "field 'swiperefresh'");
    // The button has no field of its own; its DebouncingOnClickListener drops a click that comes
    // in quick succession after another before calling sendFeedBack, which limits double
    // submissions from repeated taps.
    view = finder.findRequiredView(source, R.id.button, "method 'sendFeedBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.sendFeedBack();
        }
      });
  }

  @Override public void reset(T target) {
    target.toolbar = null;
    target.toolbartitle = null;
    target.edittext = null;
    target.listview = null;
    target.swiperefresh = null;
  }
}
