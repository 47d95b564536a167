/*
 * Generated-style ButterKnife binder that fills the view fields of TabFragment0 from an inflated
 * layout and clears them again. TabFragment0 reaches it through ButterKnife.inject in onCreateView
 * and ButterKnife.reset in onDestroyView, so the fields are only usable between those two calls.
 * Each field goes through the same two steps: look up the required view by resource id, then cast
 * it to the field's declared type.
 */
package com.calvobex.house.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calvobex.house.R;
import com.calvobex.house.support.expand.view.ExpandTabView;

public class TabFragment0$$ViewInjector<T extends TabFragment0> implements ButterKnife.Injector<T> {
    /**
     * Seven fields are bound in a fixed lookup-then-cast pair each; the quoted field description
     * is passed so ButterKnife can name the field in its error when a view is absent or has the
     * wrong type.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = (View) finder.findRequiredView(source, R.id.toolbartitle, "field 'toolbartitle'");
        target.toolbartitle = (TextView) finder.castView(view, R.id.toolbartitle, "field 'toolbartitle'");
        view = (View) finder.findRequiredView(source, R.id.logo, "field 'logo'");
        target.logo = (ImageView) finder.castView(view, R.id.logo, "field 'logo'");
        view = (View) finder.findRequiredView(source, R.id.swiperefresh, "field 'swiperefresh'");
        target.swiperefresh = (SwipeRefreshLayout) finder.castView(view, R.id.swiperefresh, "field 'swiperefresh'");
        view = (View) finder.findRequiredView(source, R.id.listview, "field 'listview'");
        target.listview = (ListView) finder.castView(view, R.id.listview, "field 'listview'");
        view = (View) finder.findRequiredView(source, R.id.expandtab, "field 'expandtab'");
        target.expandtab = (ExpandTabView) finder.castView(view, R.id.expandtab, "field 'expandtab'");
        view = (View) finder.findRequiredView(source, R.id.empty, "field 'empty'");
        target.empty = (TextView) finder.castView(view, R.id.empty, "field 'empty'");
    }

    /**
     * Nulls every field that inject set, so the fragment holds no references to a destroyed view
     * hierarchy.
     */
    @Override public void reset(T target) {
        target.toolbar = null;
        target.toolbartitle = null;
        target.logo = null;
        target.swiperefresh = null;
        target.listview = null;
        target.expandtab = null;
        target.empty = null;
    }
}
