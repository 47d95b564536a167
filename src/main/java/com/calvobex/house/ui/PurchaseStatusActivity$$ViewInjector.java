/*
 * Binds eighteen widgets of PurchaseStatusActivity's layout to the activity's fields and clears
 * them again, implementing ButterKnife's Injector contract. ButterKnife.inject(this) in the
 * activity's onCreate leads to inject, which pairs each view id with the field of the same name.
 * reset is the counterpart that drops those references. The field names and types here must match
 * the activity's @InjectView declarations, because each one is assigned directly.
 */
package com.calvobex.house.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calvobex.house.R;

public class PurchaseStatusActivity$$ViewInjector<T extends PurchaseStatusActivity> implements ButterKnife.Injector<T> {
  /**
   * Looks up each view in source through finder and stores it on target, so the layout must
   * already be set on source before this runs. Each lookup is a two-step pair: findRequiredView
   * fails with an error naming the quoted field if the id is absent, and castView converts the
   * found View to the field's declared type (Toolbar, TextView or ImageView). The quoted field
   * text only appears in those error messages.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The local view variable is reused for every pair, so each castView must follow its own
    // findRequiredView.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.toolbartitle, "field 'toolbartitle'");
    target.toolbartitle = finder.castView(view, R.id.toolbartitle, "field 'toolbartitle'");
    view = finder.findRequiredView(source, R.id.mindHouseTitle, "field 'mindHouseTitle'");
    target.mindHouseTitle = finder.castView(view, R.id.mindHouseTitle, "field 'mindHouseTitle'");
    view = finder.findRequiredView(source, R.id.destination, "field 'destination'");
    target.destination = finder.castView(view, R.id.destination, "field 'destination'");
    view = finder.findRequiredView(source, R.id.houseType, "field 'houseType'");
    target.houseType = finder.castView(view, R.id.houseType, "field 'houseType'");
    view = finder.findRequiredView(source, R.id.priceRange, "field 'priceRange'");
    target.priceRange = finder.castView(view, R.id.priceRange, "field 'priceRange'");
    view = finder.findRequiredView(source, R.id.deal, "field 'deal'");
    target.deal = finder.castView(view, R.id.deal, "field 'deal'");
    view = finder.findRequiredView(source, R.id.dealImg, "field 'dealImg'");
    target.dealImg = finder.castView(view, R.id.dealImg, "field 'dealImg'");
    view = finder.findRequiredView(source, R.id.dealTime, "field 'dealTime'");
    target.dealTime = finder.castView(view, R.id.dealTime, "field 'dealTime'");
    view = finder.findRequiredView(source, R.id.book, "field 'book'");
    target.book = finder.castView(view, R.id.book, "field 'book'");
    view = finder.findRequiredView(source, R.id.bookImg, "field 'bookImg'");
    target.bookImg = finder.castView(view, R.id.bookImg, "field 'bookImg'");
    view = finder.findRequiredView(source, R.id.bookTime, "field 'bookTime'");
    target.bookTime = finder.castView(view, R.id.bookTime, "field 'bookTime'");
    view = finder.findRequiredView(source, R.id.visit, "field 'visit'");
    target.visit = finder.castView(view, R.id.visit, "field 'visit'");
    view = finder.findRequiredView(source, R.id.visitTime, "field 'visitTime'");
    target.visitTime = finder.castView(view, R.id.visitTime, "field 'visitTime'");
    view = finder.findRequiredView(source, R.id.visitImg, "field 'visitImg'");
    target.visitImg = finder.castView(view, R.id.visitImg, "field 'visitImg'");
    view = finder.findRequiredView(source, R.id.register, "field 'register'");
    target.register = finder.castView(view, R.id.register, "field 'register'");
    view = finder.findRequiredView(source, R.id.registerImg, "field 'registerImg'");
    target.registerImg = finder.castView(view, R.id.registerImg, "field 'registerImg'");
    view = finder.findRequiredView(source, R.id.registerTime, "field 'registerTime'");
    target.registerTime = finder.castView(view, R.id.registerTime, "field 'registerTime'");
  }

  /**
   * Sets every field that inject fills back to null, in the same order, so the activity no longer
   * holds views after it is reset. A field added to inject must also be cleared here.
   */
  @Override public void reset(T target) {
    target.toolbar = null;
    target.toolbartitle = null;
    target.mindHouseTitle = null;
    target.destination = null;
    target.houseType = null;
    target.priceRange = null;
    target.deal = null;
    target.dealImg = null;
    target.dealTime = null;
    target.book = null;
    target.bookImg = null;
    target.bookTime = null;
    target.visit = null;
    target.visitTime = null;
    target.visitImg = null;
    target.register = null;
    target.registerImg = null;
    target.registerTime = null;
  }
}
