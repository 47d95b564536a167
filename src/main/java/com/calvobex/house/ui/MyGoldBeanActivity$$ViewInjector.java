/*
 * Binds the views of a MyGoldBeanActivity layout into the activity's fields and wires the extract
 * button to the activity's handler, while reset clears those fields again. inject looks up each
 * required view by id in source, casts it to the field's type and assigns it. A missing id or a
 * mismatched type therefore fails during injection rather than later.
 */
package com.calvobex.house.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvobex.house.R;

public class MyGoldBeanActivity$$ViewInjector<T extends MyGoldBeanActivity> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.toolbartitle, "field 'toolbartitle'");
    target.toolbartitle = finder.castView(view, R.id.toolbartitle, "field 'toolbartitle'");
    view = finder.findRequiredView(source, R.id.total_beans, "field 'totalBeans'");
    target.totalBeans = finder.castView(view, R.id.total_beans, "field 'totalBeans'");
    view = finder.findRequiredView(source, R.id.beans_count, "field 'beansCount'");
    target.beansCount = finder.castView(view, R.id.beans_count, "field 'beansCount'");
    view = finder.findRequiredView(source, R.id.sucess_recomm, "field 'sucessRecomm'");
    target.sucessRecomm = finder.castView(view, R.id.sucess_recomm, "field 'sucessRecomm'");
    view = finder.findRequiredView(source, R.id.total_recomm, "field 'totalRecomm'");
    target.totalRecomm = finder.castView(view, R.id.total_recomm, "field 'totalRecomm'");
    // The description names both the field and the click method because this one view serves both,
    // so a lookup error points at both uses.
    view = finder.findRequiredView(source, R.id.extractbean, "field 'extractbean' and method 'extractbean'");
    target.extractbean = finder.castView(view, R.id.extractbean, "field 'extractbean'");
    // DebouncingOnClickListener ignores further clicks that arrive before the current one has been
    // handled, so a quick double tap opens the extract dialog only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.extractbean(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
  }

  /**
   * Drops every view reference set in inject, so the target no longer holds views after its layout
   * is gone.
   */
  @Override public void reset(T target) {
    target.toolbar = null;
    target.toolbartitle = null;
    target.totalBeans = null;
    target.beansCount = null;
    target.sucessRecomm = null;
    target.totalRecomm = null;
    target.extractbean = null;
    target.listview = null;
  }
}
