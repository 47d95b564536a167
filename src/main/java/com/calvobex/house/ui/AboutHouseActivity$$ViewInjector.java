/*
 * Binds AboutHouseActivity's fields to views found by id in source. findRequiredView fails when an
 * id is missing, and its description string names the field in that error. reset sets the fields
 * back to null.
 */
package com.calvobex.house.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.calvobex.house.R;

public class AboutHouseActivity$$ViewInjector<T extends AboutHouseActivity> implements ButterKnife.Injector<T> {
  /**
   * Each view is cast to the declared type of its field, in the order the fields are listed.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.toolbartitle, "field 'toolbartitle'");
    target.toolbartitle = finder.castView(view, R.id.toolbartitle, "field 'toolbartitle'");
    view = finder.findRequiredView(source, R.id.appname, "field 'appname'");
    target.appname = finder.castView(view, R.id.appname, "field 'appname'");
    view = finder.findRequiredView(source, R.id.version, "field 'version'");
    target.version = finder.castView(view, R.id.version, "field 'version'");
  }

  /**
   * Clears the references so the target no longer holds views after unbinding.
   */
  @Override public void reset(T target) {
    target.toolbar = null;
    target.toolbartitle = null;
    target.appname = null;
    target.version = null;
  }
}
