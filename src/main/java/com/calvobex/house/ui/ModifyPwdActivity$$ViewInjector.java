/*
 * Binds the password-change screen's toolbar, title and three password fields to the target, and
 * routes four buttons to its handlers: seePass, del0, del1, and the confirm button to submit.
 * reset nulls the five field references but leaves the listeners in place.
 */
package com.calvobex.house.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvobex.house.R;

public class ModifyPwdActivity$$ViewInjector<T extends com.calvobex.house.ui.ModifyPwdActivity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails for any id missing from source, so the layout must contain all nine ids
   * before inject is called.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    // castView converts the found view to the field's declared type, using the description string
    // in the error if the types do not match.
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.toolbartitle, "field 'toolbartitle'");
    target.toolbartitle = finder.castView(view, R.id.toolbartitle, "field 'toolbartitle'");
    view = finder.findRequiredView(source, R.id.oldpwd, "field 'oldpwd'");
    target.oldpwd = finder.castView(view, R.id.oldpwd, "field 'oldpwd'");
    view = finder.findRequiredView(source, R.id.newpwd, "field 'newpwd'");
    target.newpwd = finder.castView(view, R.id.newpwd, "field 'newpwd'");
    view = finder.findRequiredView(source, R.id.newrepwd, "field 'newrepwd'");
    target.newrepwd = finder.castView(view, R.id.newrepwd, "field 'newrepwd'");
    view = finder.findRequiredView(source, R.id.seePass, "method 'seePass'");
    // Listeners are DebouncingOnClickListener instances, so a second click arriving right after
    // the first is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.seePass(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.del0, "method 'del0'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.del0(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.del1, "method 'del1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.del1(p0);
      }
    });
    // The confirm id is bound to submit, not to a method of its own name; the description string
    // names the method for error messages.
    view = finder.findRequiredView(source, R.id.confirm, "method 'submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.submit(p0);
      }
    });
  }

  @Override public void reset(T target) {
    target.toolbar = null;
    target.toolbartitle = null;
    target.oldpwd = null;
    target.newpwd = null;
    target.newrepwd = null;
  }
}
