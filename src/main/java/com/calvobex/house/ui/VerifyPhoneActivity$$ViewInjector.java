/*
 * Binds VerifyPhoneActivity's seven view fields to views looked up by id in the given source, and
 * wires three of them to the activity's click handlers, for use through ButterKnife.inject. reset
 * clears the same fields so the activity no longer holds the views.
 */
package com.calvobex.house.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvobex.house.R;

public class VerifyPhoneActivity$$ViewInjector<T extends com.calvobex.house.ui.VerifyPhoneActivity> implements ButterKnife.Injector<T> {
  /**
   * Every lookup goes through findRequiredView, which throws if the id is absent from source. Any
   * of these seven ids missing from the inflated layout therefore stops inject at that point
   * instead of leaving a field null. The text argument names the field, and where present the
   * handler, for that error message.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.toolbartitle, "field 'toolbartitle'");
    target.toolbartitle = (TextView) finder.castView(view, R.id.toolbartitle, "field 'toolbartitle'");
    view = finder.findRequiredView(source, R.id.desc, "field 'desc'");
    target.desc = (TextView) finder.castView(view, R.id.desc, "field 'desc'");
    view = finder.findRequiredView(source, R.id.getcode, "field 'getcode' and method 'getcode'");
    target.getcode = (Button) finder.castView(view, R.id.getcode, "field 'getcode'");
    // The listener goes on the view just found, so the same view is both the getcode field and the
    // click source. DebouncingOnClickListener ignores further clicks until the main thread has run
    // again, so a fast double tap calls target.getcode once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.getcode(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.nocode, "field 'nocode' and method 'nocode'");
    target.nocode = (TextView) finder.castView(view, R.id.nocode, "field 'nocode'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.nocode(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'confirm'");
    target.confirm = (Button) finder.castView(view, R.id.confirm, "field 'confirm'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.confirm(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.verify, "field 'verify'");
    target.verify = (EditText) finder.castView(view, R.id.verify, "field 'verify'");
  }

  /**
   * Nulls exactly the fields inject sets. The click listeners placed on those views are not
   * removed here.
   */
  @Override public void reset(T target) {
    target.toolbar = null;
    target.toolbartitle = null;
    target.desc = null;
    target.getcode = null;
    target.nocode = null;
    target.confirm = null;
    target.verify = null;
  }
}
