/*
 * Binds the password-recovery screen's views to the activity's fields and wires three of them to
 * click handlers. inject looks up each id in source through finder, which fails if the view is
 * absent, and then casts the view to the field's declared type. The fields covered are the phone,
 * code and password inputs, the reveal icon, the send-code and reset buttons, and the toolbar with
 * its title. reset clears those same fields.
 */
package com.calvobex.house.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvobex.house.R;

public class FindPassActivity$$ViewInjector<T extends FindPassActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.phonenum, "field 'phonenum'");
    target.phonenum = finder.castView(view, R.id.phonenum, "field 'phonenum'");
    view = finder.findRequiredView(source, R.id.verify, "field 'verify'");
    target.verify = finder.castView(view, R.id.verify, "field 'verify'");
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = finder.castView(view, R.id.password, "field 'password'");
    view = finder.findRequiredView(source, R.id.seePass, "field 'seePass' and method 'seePass'");
    target.seePass = finder.castView(view, R.id.seePass, "field 'seePass'");
    // Clicks go through a debouncing listener, so rapid repeated taps on the reveal icon are
    // collapsed rather than each toggling visibility.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0
      ) {
        target.seePass();
      }
    });
    view = finder.findRequiredView(source, R.id.getsms, "field 'getsms' and method 'getVerify'");
    target.getsms = finder.castView(view, R.id.getsms, "field 'getsms'");
    // The send-code handler passes the clicked view on, matching getVerify's View parameter; the
    // reveal and reset handlers pass no argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0
      ) {
        target.getVerify(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.resetPass, "field 'resetPass' and method 'setResetPass'");
    target.resetPass = finder.castView(view, R.id.resetPass, "field 'resetPass'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0
      ) {
        target.setResetPass();
      }
    });
    view = finder.findRequiredView(source, R.id.toolbartitle, "field 'toolbartitle'");
    target.toolbartitle = finder.castView(view, R.id.toolbartitle, "field 'toolbartitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  /**
   * Nulling every bound field releases the view references, so the activity stops holding its old
   * views after unbinding.
   */
  @Override public void reset(T target) {
    target.phonenum = null;
    target.verify = null;
    target.password = null;
    target.seePass = null;
    target.getsms = null;
    target.resetPass = null;
    target.toolbartitle = null;
    target.toolbar = null;
  }
}
