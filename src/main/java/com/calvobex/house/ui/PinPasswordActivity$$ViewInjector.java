/*
 * Binds the four views that PinPasswordActivity reads to its fields when ButterKnife.inject(this)
 * runs in its onCreate, and clears them again in reset. Each lookup uses findRequiredView, so a
 * layout without any of these ids fails injection with the quoted field name in the error.
 * castView converts each found View to the field's declared type.
 */
package com.calvobex.house.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jungly.gridpasswordview.GridPasswordView;
import com.calvobex.house.R;

public class PinPasswordActivity$$ViewInjector<T extends com.calvobex.house.ui.PinPasswordActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.toolbartitle, "field 'toolbartitle'");
        target.toolbartitle = finder.castView(view, R.id.toolbartitle, "field 'toolbartitle'");
        view = finder.findRequiredView(source, R.id.prompt, "field 'prompt'");
        target.prompt = finder.castView(view, R.id.prompt, "field 'prompt'");
        view = finder.findRequiredView(source, R.id.gpv_normal, "field 'gpvNormal'");
        target.gpvNormal = finder.castView(view, R.id.gpv_normal, "field 'gpvNormal'");
    }

    /**
     * Nulls every bound field so the activity no longer references its views after unbinding.
     */
    @Override public void reset(T target) {
        target.toolbar = null;
        target.toolbartitle = null;
        target.prompt = null;
        target.gpvNormal = null;
    }
}
