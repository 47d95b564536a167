/*
 * Binds the wallet fragment's five view fields and five click handlers from a layout source, and
 * clears those fields again. inject looks up each required view through the finder and casts it
 * into the matching field of target. It then attaches debounced click listeners that forward the
 * clicked view to the target's handler methods. reset nulls only the five fields, so the listeners
 * set here stay attached to their views.
 */
package com.calvobex.house.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvobex.house.R;

public class TabFragment2$$ViewInjector<T extends com.calvobex.house.ui.TabFragment2> implements ButterKnife.Injector<T> {
  /**
   * The finder's required lookup fails with an error when an id is absent from source, and the
   * quoted string names the field or method in that error.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One local view is reused for every lookup; each field gets its own cast result.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.toolbartitle, "field 'toolbartitle'");
    target.toolbartitle = finder.castView(view, R.id.toolbartitle, "field 'toolbartitle'");
    view = finder.findRequiredView(source, R.id.lastEarn, "field 'lastEarn'");
    target.lastEarn = finder.castView(view, R.id.lastEarn, "field 'lastEarn'");
    view = finder.findRequiredView(source, R.id.totalEarn, "field 'totalEarn'");
    target.totalEarn = finder.castView(view, R.id.totalEarn, "field 'totalEarn'");
    view = finder.findRequiredView(source, R.id.balance, "field 'balance'");
    target.balance = finder.castView(view, R.id.balance, "field 'balance'");
    // Handler views are looked up by numeric id rather than an R.id constant, but each is still
    // required and fails the same way if absent.
    view = finder.findRequiredView(source, 2131493095, "method 'turnToDetail'");
    // ButterKnife's debouncing listener collapses rapid repeated taps, so a double tap does not
    // launch two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.turnToDetail(p0);
      }
    });
    view = finder.findRequiredView(source, 2131493098, "method 'withdrawdeposit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.withdrawdeposit(p0);
      }
    });
    view = finder.findRequiredView(source, 2131493100, "method 'addBankCard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.addBankCard(p0);
      }
    });
    view = finder.findRequiredView(source, 2131493101, "method 'walletdetails'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.walletdetails(p0);
      }
    });
    view = finder.findRequiredView(source, 2131493012, "method 'setPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.setPassword(p0);
      }
    });
  }

  /**
   * Only the fields are cleared, so a stale fragment holds no references to the destroyed views.
   */
  @Override public void reset(T target) {
    target.toolbar = null;
    target.toolbartitle = null;
    target.lastEarn = null;
    target.totalEarn = null;
    target.balance = null;
  }
}
