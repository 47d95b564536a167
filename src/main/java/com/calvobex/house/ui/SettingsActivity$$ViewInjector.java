/*
 * Binds SettingsActivity's view fields by resource ID and wires its handlers. The push and flow
 * switches forward their new checked state, and six clickable views call matching methods. The
 * logout button is stored in the field named layout. Views that only carry a click handler are
 * never stored, so reset nulls just the eight fields and leaves the listeners attached.
 */
package com.calvobex.house.ui;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvobex.house.R;

public class SettingsActivity$$ViewInjector<T extends SettingsActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView throws with its description if the layout lacks that ID, so every one
    // of these views must exist in the layout.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.toolbartitle, "field 'toolbartitle'");
    target.toolbartitle = finder.castView(view, R.id.toolbartitle, "field 'toolbartitle'");
    view = finder.findRequiredView(source, R.id.cache, "field 'cache'");
    target.cache = finder.castView(view, R.id.cache, "field 'cache'");
    // The listener fires whenever the checked state changes, including setChecked calls from code,
    // so the initial setChecked in onCreate can already reach target.push.
    view = finder.findRequiredView(source, R.id.push, "field 'push' and method 'push'");
    target.push = finder.castView(view, R.id.push, "field 'push'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.push(p1);
        }
      });
    // Only the boolean is forwarded; the button itself is dropped.
    view = finder.findRequiredView(source, R.id.flow, "field 'flow' and method 'flow'");
    target.flow = finder.castView(view, R.id.flow, "field 'flow'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.flow(p1);
        }
      });
    view = finder.findRequiredView(source, R.id.version, "field 'version'");
    target.version = finder.castView(view, R.id.version, "field 'version'");
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.logout, "field 'layout' and method 'logout'");
    target.layout = finder.castView(view, R.id.logout, "field 'layout'");
    // Click handlers use ButterKnife's debouncing listener, which drops repeat taps that arrive
    // before the first one has been handled.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.logout(p0);
        }
      });
    // Views bound only for a method are looked up, given a listener and then dropped, so nothing
    // for them appears in reset.
    view = finder.findRequiredView(source, R.id.clearcache, "method 'clearcache'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.clearcache(p0);
        }
      });
    // update takes no arguments, so the clicked view is not passed on.
    view = finder.findRequiredView(source, R.id.update, "method 'update'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.update();
        }
      });
    view = finder.findRequiredView(source, R.id.feedback, "method 'feedback'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.feedback(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.about, "method 'about'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.about(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.servicephone, "method 'servicePhone'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.servicePhone(p0);
        }
      });
  }

  /**
   * Clearing the fields does not remove the listeners set in inject.
   */
  @Override public void reset(T target) {
    target.toolbar = null;
    target.toolbartitle = null;
    target.cache = null;
    target.push = null;
    target.flow = null;
    target.version = null;
    target.phone = null;
    target.layout = null;
  }
}
