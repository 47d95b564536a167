/*
 * Binds the detail activity's views to its fields and wires two click handlers, then clears those
 * fields again in reset. inject looks up each view through the finder from the given source, casts
 * it to the field's type and assigns it. The portrait and commit views also get debouncing click
 * listeners that forward taps to the activity's setPortrait(View) and setCommit() methods. reset
 * nulls the ten fields that inject assigned.
 */
package com.calvobex.house.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvobex.house.R;

public class MyCustomerDetailActivity$$ViewInjector<T extends com.calvobex.house.ui.MyCustomerDetailActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, and the quoted text
    // names the member in that failure message.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.toolbartitle, "field 'toolbartitle'");
    target.toolbartitle = finder.castView(view, R.id.toolbartitle, "field 'toolbartitle'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.phoneNum, "field 'phoneNum'");
    target.phoneNum = finder.castView(view, R.id.phoneNum, "field 'phoneNum'");
    // One lookup serves both the field and the click method, so the description names both.
    view = finder.findRequiredView(source, R.id.portrait, "field 'portrait' and method 'setPortrait'");
    target.portrait = finder.castView(view, R.id.portrait, "field 'portrait'");
    // The debouncing listener suppresses a second tap that arrives in quick succession, so only
    // one picture screen is opened per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.setPortrait(view);
      }
    });
    view = finder.findRequiredView(source, R.id.destination, "field 'destination'");
    target.destination = finder.castView(view, R.id.destination, "field 'destination'");
    view = finder.findRequiredView(source, R.id.houseType, "field 'houseType'");
    target.houseType = finder.castView(view, R.id.houseType, "field 'houseType'");
    view = finder.findRequiredView(source, R.id.priceRange, "field 'priceRange'");
    target.priceRange = finder.castView(view, R.id.priceRange, "field 'priceRange'");
    view = finder.findRequiredView(source, R.id.commit, "field 'commit' and method 'setCommit'");
    target.commit = finder.castView(view, R.id.commit, "field 'commit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.setCommit();
      }
    });
    view = finder.findRequiredView(source, R.id.customerContent, "field 'customerContent'");
    target.customerContent = finder.castView(view, R.id.customerContent, "field 'customerContent'");
  }

  /**
   * Only the fields are cleared; the click listeners stay attached to the views.
   */
  @Override public void reset(T target) {
    target.toolbar = null;
    target.toolbartitle = null;
    target.name = null;
    target.phoneNum = null;
    target.portrait = null;
    target.destination = null;
    target.houseType = null;
    target.priceRange = null;
    target.commit = null;
    target.customerContent = null;
  }
}
