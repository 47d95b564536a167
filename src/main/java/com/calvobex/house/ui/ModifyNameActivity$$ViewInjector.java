/*
 * Binds the views of a ModifyNameActivity, or a subclass, to its fields and wires its two click
 * handlers, using a ButterKnife Finder to look each view up in source by resource id. inject
 * assigns the four view fields first, then attaches listeners to the del and confirm views that
 * call target.del and target.submit. reset clears the fields that inject set.
 */
package com.calvobex.house.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvobex.house.R;

public class ModifyNameActivity$$ViewInjector<T extends ModifyNameActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted text names the
    // field in that failure. castView then converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.toolbartitle, "field 'toolbartitle'");
    target.toolbartitle = finder.castView(view, R.id.toolbartitle, "field 'toolbartitle'");
    view = finder.findRequiredView(source, R.id.oldname, "field 'oldname'");
    target.oldname = finder.castView(view, R.id.oldname, "field 'oldname'");
    view = finder.findRequiredView(source, R.id.newname, "field 'newname'");
    target.newname = finder.castView(view, R.id.newname, "field 'newname'");
    // The del view is not stored in a field; only the listener below refers back to target.
    view = finder.findRequiredView(source, R.id.del, "method 'del'");
    // The debouncing listener drops rapid repeat clicks, so one burst of taps calls del once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.del(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.confirm, "method 'submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.submit(p0);
      }
    });
  }

  /**
   * Only the fields are cleared here; the listeners set in inject stay attached to their views.
   */
  @Override public void reset(T target) {
    target.toolbar = null;
    target.toolbartitle = null;
    target.oldname = null;
    target.newname = null;
  }
}
