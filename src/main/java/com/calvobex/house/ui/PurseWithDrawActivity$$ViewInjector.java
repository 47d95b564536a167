/*
 * Binds the views of PurseWithDrawActivity's layout to its fields and wires two click handlers.
 * The activity's inject call in onCreate therefore fills the toolbar, input, labels and buttons
 * before any of them is used. inject walks the ids in a fixed sequence: it finds each view in
 * source, casts it to the field's type and stores it on target. reset clears the same ten fields
 * back to null.
 */
package com.calvobex.house.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvobex.house.R;

public class PurseWithDrawActivity$$ViewInjector<T extends com.calvobex.house.ui.PurseWithDrawActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent from the
    // layout, so every one of these views must exist in purse_withdraw.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.toolbartitle, "field 'tbtitle'");
    target.tbtitle = finder.castView(view, R.id.toolbartitle, "field 'tbtitle'");
    view = finder.findRequiredView(source, R.id.maxWidthDraw, "field 'maxWidthDraw'");
    target.maxWidthDraw = finder.castView(view, R.id.maxWidthDraw, "field 'maxWidthDraw'");
    view = finder.findRequiredView(source, R.id.balance, "field 'balance'");
    target.balance = finder.castView(view, R.id.balance, "field 'balance'");
    view = finder.findRequiredView(source, R.id.cardChoosing, "field 'cardChoosing' and method 'turnToCardList'");
    target.cardChoosing = finder.castView(view, R.id.cardChoosing, "field 'cardChoosing'");
    // The debouncing listener drops a second click that arrives right after the first, so a quick
    // double tap opens the card list only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.turnToCardList();
      }
    });
    view = finder.findRequiredView(source, R.id.myCard, "field 'myCard'");
    target.myCard = finder.castView(view, R.id.myCard, "field 'myCard'");
    view = finder.findRequiredView(source, R.id.choosedCard, "field 'ChoosedCard'");
    target.ChoosedCard = finder.castView(view, R.id.choosedCard, "field 'ChoosedCard'");
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.desc, "field 'desc'");
    target.desc = finder.castView(view, R.id.desc, "field 'desc'");
    view = finder.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'drawConfirm'");
    target.confirm = finder.castView(view, R.id.confirm, "field 'confirm'");
    // The same debouncing applies here, which keeps a double tap from running the validation and
    // the withdrawal request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.drawConfirm();
      }
    });
  }

  @Override public void reset(T target) {
    target.toolbar = null;
    target.tbtitle = null;
    target.maxWidthDraw = null;
    target.balance = null;
    target.cardChoosing = null;
    target.myCard = null;
    target.ChoosedCard = null;
    target.icon = null;
    target.desc = null;
    target.confirm = null;
  }
}
