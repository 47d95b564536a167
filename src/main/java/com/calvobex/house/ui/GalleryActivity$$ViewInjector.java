/*
 * Binds the gallery screen's toolbar, title, pager, footer, two tab labels and page counter to
 * their fields, and routes taps on both tabs to the activity. Each lookup fails if the id is
 * missing from source, and each cast matches the field's declared type.
 */
package com.calvobex.house.ui;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvobex.house.R;

public class GalleryActivity$$ViewInjector<T extends GalleryActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.toolbartitle, "field 'toolbartitle'");
    target.toolbartitle = finder.castView(view, R.id.toolbartitle, "field 'toolbartitle'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.footer, "field 'footer'");
    target.footer = finder.castView(view, R.id.footer, "field 'footer'");
    // Both tab handlers receive the tapped view, which tv1 and tv2 use to mark that view's own
    // background as selected.
    view = finder.findRequiredView(source, R.id.tv1, "field 'tv1' and method 'tv1'");
    target.tv1 = finder.castView(view, R.id.tv1, "field 'tv1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0
      ) {
        target.tv1(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv2, "field 'tv2' and method 'tv2'");
    target.tv2 = finder.castView(view, R.id.tv2, "field 'tv2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0
      ) {
        target.tv2(p0);
      }
    });
    // The pagerNum id is stored in the field named page.
    view = finder.findRequiredView(source, R.id.pagerNum, "field 'page'");
    target.page = finder.castView(view, R.id.pagerNum, "field 'page'");
  }

  /**
   * Clears every bound field so the activity no longer references its views after unbinding.
   */
  @Override public void reset(T target) {
    target.toolbar = null;
    target.toolbartitle = null;
    target.viewPager = null;
    target.footer = null;
    target.tv1 = null;
    target.tv2 = null;
    target.page = null;
  }
}
