/*
 * Binds the add-bank-card screen's views to an AddBankCardActivity instance. inject looks up each
 * required view in the source by id, casts it into the matching target field, and attaches click
 * listeners that forward to the target's bank, del and confirm methods. reset later clears the
 * field references so the target no longer holds those views.
 */
package com.calvobex.house.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvobex.house.R;

// Generated code from Butter Knife. Do not modify!
public class AddBankCardActivity$$ViewInjector<T extends com.calvobex.house.ui.AddBankCardActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup passes a description string that Butter Knife puts into its error if the id is
   * missing from the source, so a layout without one of these ids fails here rather than later
   * with a null field.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.toolbartitle, "field 'toolbartitle'");
    target.toolbartitle = finder.castView(view, R.id.toolbartitle, "field 'toolbartitle'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.cardnum, "field 'cardnum'");
    target.cardnum = finder.castView(view, R.id.cardnum, "field 'cardnum'");
    // The bank view is both stored in a field and wired to a click method, so one lookup serves
    // both and its description names both uses.
    view = finder.findRequiredView(source, R.id.bank, "field 'bank' and method 'bank'");
    target.bank = finder.castView(view, R.id.bank, "field 'bank'");
    // DebouncingOnClickListener drops a click that arrives too soon after the previous one, so a
    // fast double tap calls target.bank once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.bank(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.phonenum, "field 'phonenum'");
    target.phonenum = finder.castView(view, R.id.phonenum, "field 'phonenum'");
    // The del and confirm views are wired only to click methods and get no field, which is why
    // reset has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.del, "method 'del'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.del(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.confirm, "method 'confirm'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.confirm(p0);
        }
      });
  }

  /**
   * Only the six view fields are nulled; the click listeners attached in inject stay on the views
   * and still hold the target.
   */
  @Override public void reset(T target) {
    target.toolbar = null;
    target.toolbartitle = null;
    target.name = null;
    target.cardnum = null;
    target.bank = null;
    target.phonenum = null;
  }
}
