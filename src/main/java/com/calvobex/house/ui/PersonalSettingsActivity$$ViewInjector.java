/*
 * Binds the personal settings screen's toolbar, title, portrait image, name, phone number and
 * region views to the activity's fields. It also attaches click handlers for the portrait, name,
 * phone, region and password rows, each calling the matching activity method. The region view is
 * both a bound field and a click target, while the other four click targets are looked up only to
 * attach listeners and have no field. reset clears the six fields.
 */
package com.calvobex.house.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.calvobex.house.R;

public class PersonalSettingsActivity$$ViewInjector<T extends PersonalSettingsActivity> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup fails with the quoted description if the id is absent from the layout.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.toolbartitle, "field 'toolbartitle'");
    target.toolbartitle = finder.castView(view, R.id.toolbartitle, "field 'toolbartitle'");
    view = finder.findRequiredView(source, R.id.portrait, "field 'portrait'");
    target.portrait = finder.castView(view, R.id.portrait, "field 'portrait'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.phonenum, "field 'phonenum'");
    target.phonenum = finder.castView(view, R.id.phonenum, "field 'phonenum'");
    view = finder.findRequiredView(source, R.id.provinces, "field 'provinces' and method 'setProvinces'");
    target.provinces = finder.castView(view, R.id.provinces, "field 'provinces'");
    // DebouncingOnClickListener ignores further clicks until the main thread runs the re-enable it
    // posts after a click, so a quick double tap does not open the same editor twice.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.setProvinces(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setportrait, "method 'setPortrait'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.setPortrait(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setname, "method 'setName'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.setName(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setphonenum, "method 'setPhonenum'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.setPhonenum(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.modifypwd, "method 'modifyPwd'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.modifyPwd(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the listeners stay attached to their views.
   */
  @Override public void reset(T target) {
    target.toolbar = null;
    target.toolbartitle = null;
    target.portrait = null;
    target.name = null;
    target.phonenum = null;
    target.provinces = null;
  }
}
