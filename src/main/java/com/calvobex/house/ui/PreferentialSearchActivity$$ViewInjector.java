/*
 * Wires PreferentialSearchActivity's five views to its fields and connects their events to its
 * handler methods when ButterKnife.inject(this) runs. The list forwards item clicks by position to
 * onItemClikc. The history-delete, cancel/search and category views forward clicks to del_history,
 * cancel_or_confirm and type. Every view is required, so a missing id fails injection with the
 * quoted description.
 */
package com.calvobex.house.ui;

import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvobex.house.R;

public class PreferentialSearchActivity$$ViewInjector<T extends com.calvobex.house.ui.PreferentialSearchActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.listview, "field 'listview' and method 'onItemClikc'");
        target.listview = finder.castView(view, R.id.listview, "field 'listview'");
        ((AdapterView<?>) view).setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override public void onItemClick(
                        AdapterView<?> p0,
                        View p1,
                        int p2,
                        long p3
                    ) {
                        target.onItemClikc(p2);
                    }
                });
        view = finder.findRequiredView(source, R.id.searchview, "field 'searchview'");
        target.searchview = finder.castView(view, R.id.searchview, "field 'searchview'");
        view = finder.findRequiredView(source, R.id.del_history, "field 'delHistory' and method 'del_history'");
        target.delHistory = finder.castView(view, R.id.del_history, "field 'delHistory'");
        // The listener is attached to view before view is reassigned by the next lookup, so each
        // find, cast and listen group must stay together in this order.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.del_history();
                }
            });
        view = finder.findRequiredView(source, R.id.cancel_or_confirm, "field 'cancelOrConfirm' and method 'cancel_or_confirm'");
        target.cancelOrConfirm = finder.castView(view, R.id.cancel_or_confirm, "field 'cancelOrConfirm'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.cancel_or_confirm();
                }
            });
        view = finder.findRequiredView(source, R.id.type, "field 'type' and method 'type'");
        target.type = finder.castView(view, R.id.type, "field 'type'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.type();
                }
            });
    }

    /**
     * Clears only the fields; the listeners stay attached to the views themselves.
     */
    @Override public void reset(T target) {
        target.listview = null;
        target.searchview = null;
        target.delHistory = null;
        target.cancelOrConfirm = null;
        target.type = null;
    }
}
