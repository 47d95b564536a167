/*
 * Binds the recommend-buy screen's views to the activity's fields and routes clicks on four of
 * them to its handler methods, as ButterKnife's injection does. inject looks up each required view
 * by id and casts it to the field's type. For the image button, the house selector, the commit
 * button and the process link, it also attaches a debouncing click listener that calls the
 * matching method on the target. reset clears the same nine fields so the activity no longer holds
 * the views.
 */
package com.calvobex.house.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvobex.house.R;

public class RecommendBuyActivity$$ViewInjector<T extends com.calvobex.house.ui.RecommendBuyActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup is required, so a layout lacking any of these ids makes injection fail with the
   * quoted field description instead of leaving a null field. The single view variable is reused,
   * so each listener must be attached right after its own lookup.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.toolbartitle, "field 'toolbartitle'");
    target.toolbartitle = finder.castView(view, R.id.toolbartitle, "field 'toolbartitle'");
    view = finder.findRequiredView(source, R.id.username, "field 'activityRecommendbuyName'");
    target.activityRecommendbuyName = finder.castView(view, R.id.username, "field 'activityRecommendbuyName'");
    view = finder.findRequiredView(source, R.id.phone, "field 'activityRecommendbuyPhone'");
    target.activityRecommendbuyPhone = finder.castView(view, R.id.phone, "field 'activityRecommendbuyPhone'");
    view = finder.findRequiredView(source, R.id.imageview, "field 'imageview' and method 'selectCus'");
    target.imageview = finder.castView(view, R.id.imageview, "field 'imageview'");
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a double tap opens the contact picker only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.selectCus();
        }
      });
    view = finder.findRequiredView(source, R.id.select_house, "field 'selectHouse' and method 'select_house'");
    target.selectHouse = finder.castView(view, R.id.select_house, "field 'selectHouse'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.select_house();
        }
      });
    view = finder.findRequiredView(source, R.id.commit, "field 'commit' and method 'commit'");
    target.commit = finder.castView(view, R.id.commit, "field 'commit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.commit();
        }
      });
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.recomm_process, "field 'recommProcess' and method 'recomm_process'");
    target.recommProcess = finder.castView(view, R.id.recomm_process, "field 'recommProcess'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.recomm_process();
        }
      });
  }

  /**
   * Only the fields are cleared; the click listeners set in inject stay on the views.
   */
  @Override public void reset(T target) {
    target.toolbar = null;
    target.toolbartitle = null;
    target.activityRecommendbuyName = null;
    target.activityRecommendbuyPhone = null;
    target.imageview = null;
    target.selectHouse = null;
    target.commit = null;
    target.listview = null;
    target.recommProcess = null;
  }
}
