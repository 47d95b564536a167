/*
 * Wires the portrait-editing screen's views to its fields and click handlers: inject looks up each
 * required view in the given source, casts it into the matching field of the target, and hooks two
 * buttons to the target's select and camare methods; reset clears the three view fields.
 */
package com.calvobex.house.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvobex.house.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ModifyPortraitActivity$$ViewInjector<T extends com.calvobex.house.ui.ModifyPortraitActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.toolbartitle, "field 'toolbartitle'");
    target.toolbartitle = finder.castView(view, R.id.toolbartitle, "field 'toolbartitle'");
    view = finder.findRequiredView(source, R.id.portrait, "field 'portrait'");
    target.portrait = finder.castView(view, R.id.portrait, "field 'portrait'");
    // Each button gets a DebouncingOnClickListener, which drops rapid repeat clicks before passing
    // the clicked view to the target method.
    view = finder.findRequiredView(source, R.id.select, "method 'select'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.select(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.camare, "method 'camare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.camare(p0);
      }
    });
  }

  /**
   * Only the fields are nulled; the click listeners stay attached to their views.
   */
  @Override public void reset(T target) {
    target.toolbar = null;
    target.toolbartitle = null;
    target.portrait = null;
  }
}
