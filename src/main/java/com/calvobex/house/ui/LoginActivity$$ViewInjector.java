/*
 * Binds LoginActivity's views and click handlers once its layout is set. inject looks up each
 * required view by id in source, casts it into the matching field on target, and attaches
 * debounced click listeners that forward to target's methods; reset clears the same fields.
 * Because another class assigns these fields, LoginActivity must keep them non-private, and inject
 * must run after setContentView so the ids can be found.
 */
package com.calvobex.house.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvobex.house.R;

public class LoginActivity$$ViewInjector<T extends com.calvobex.house.ui.LoginActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The text argument names the binding, so a failed lookup or cast can report which field or
    // method it was for.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.agent, "field 'agent' and method 'chooseAgent'");
    target.agent = finder.castView(view, R.id.agent, "field 'agent'");
    // DebouncingOnClickListener routes clicks through doClick, which here passes the clicked view
    // on to chooseAgent.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.chooseAgent(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.agentPro, "field 'agentPro' and method 'chooseAgentPro'");
    target.agentPro = finder.castView(view, R.id.agentPro, "field 'agentPro'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.chooseAgentPro(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.signPhone, "field 'signPhone'");
    target.signPhone = finder.castView(view, R.id.signPhone, "field 'signPhone'");
    view = finder.findRequiredView(source, R.id.loginPass, "field 'password'");
    target.password = finder.castView(view, R.id.loginPass, "field 'password'");
    view = finder.findRequiredView(source, R.id.seePass, "field 'seePass' and method 'seePass'");
    target.seePass = finder.castView(view, R.id.seePass, "field 'seePass'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // seePass takes no arguments, so the clicked view is dropped here.
          target.seePass();
        }
      });
    view = finder.findRequiredView(source, R.id.login, "field 'login' and method 'login'");
    target.login = finder.castView(view, R.id.login, "field 'login'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.login(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.findPass, "field 'findPass' and method 'findPass'");
    target.findPass = finder.castView(view, R.id.findPass, "field 'findPass'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.findPass(p0);
        }
      });
    // signNow gets only a field here; LoginActivity.onCreate sets its click listener.
    view = finder.findRequiredView(source, R.id.signNow, "field 'signNow'");
    target.signNow = finder.castView(view, R.id.signNow, "field 'signNow'");
  }

  /**
   * Nulls every field that inject assigned, so the activity no longer holds these views; listeners
   * already set on the views are left in place.
   */
  @Override public void reset(T target) {
    target.toolbar = null;
    target.agent = null;
    target.agentPro = null;
    target.signPhone = null;
    target.password = null;
    target.seePass = null;
    target.login = null;
    target.findPass = null;
    target.signNow = null;
  }
}
