/*
 * Binds RegisterActivity's views for ButterKnife. inject looks up each required view in source by
 * id and casts it into the matching field of target. It also installs click listeners on the
 * verification-code button, the password-visibility icon and the register button, which forward to
 * the activity's getVerify, seePass and register methods. reset sets each field that inject filled
 * back to null, so the activity drops its view references. The register button gets no field, so
 * reset does not touch it.
 */
package com.calvobex.house.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvobex.house.R;

public class RegisterActivity$$ViewInjector<T extends RegisterActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, using the description string, if the id is absent from the inflated
    // layout, so every id listed here must exist there.
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = (View) finder.findRequiredView(source, R.id.toolbartitle, "field 'toolbartitle'");
    target.toolbartitle = finder.castView(view, R.id.toolbartitle, "field 'toolbartitle'");
    view = (View) finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = (View) finder.findRequiredView(source, R.id.phonenum, "field 'phonenum'");
    target.phonenum = finder.castView(view, R.id.phonenum, "field 'phonenum'");
    view = (View) finder.findRequiredView(source, R.id.verify, "field 'verify'");
    target.verify = finder.castView(view, R.id.verify, "field 'verify'");
    view = (View) finder.findRequiredView(source, R.id.getsms, "field 'getsms' and method 'getVerify'");
    target.getsms = finder.castView(view, R.id.getsms, "field 'getsms'");
    // DebouncingOnClickListener drops repeat clicks that arrive before the first one has been
    // handled, so a fast double tap does not call getVerify twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.getVerify(
            p0
          );
        }
      });
    view = (View) finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = finder.castView(view, R.id.password, "field 'password'");
    view = (View) finder.findRequiredView(source, R.id.invitephonenum, "field 'invitephonenum'");
    target.invitephonenum = finder.castView(view, R.id.invitephonenum, "field 'invitephonenum'");
    // The layout id is seePass while the field is sessPass; both names must match RegisterActivity
    // exactly as written.
    view = (View) finder.findRequiredView(source, R.id.seePass, "field 'sessPass' and method 'seePass'");
    target.sessPass = finder.castView(view, R.id.seePass, "field 'sessPass'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.seePass(
            p0
          );
        }
      });
    // Only a click handler is bound for the register button, so no cast is needed and there is
    // nothing to clear in reset.
    view = (View) finder.findRequiredView(source, R.id.register, "method 'register'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.register(
            p0
          );
        }
      });
  }

  /**
   * Leaves the listeners on the views in place and only drops the activity's references.
   */
  @Override public void reset(T target) {
    target.toolbar = null;
    target.toolbartitle = null;
    target.name = null;
    target.phonenum = null;
    target.verify = null;
    target.getsms = null;
    target.password = null;
    target.invitephonenum = null;
    target.sessPass = null;
  }
}
