/*
 * Fills WebTempActivity's WebView and placeholder-layout fields from a source view, which defaults
 * to the window's decor view. unbind sets them back to null. A missing or wrongly typed view fails
 * the lookup, and a second unbind throws IllegalStateException.
 */
package com.pelnenia.LyxBus.uis.web;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnenia.LyxBus.R;

public class WebTempActivity_ViewBinding implements Unbinder {
    private WebTempActivity target;

    @UiThread
    public WebTempActivity_ViewBinding(WebTempActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WebTempActivity_ViewBinding(WebTempActivity target, View source) {
        this.target = target;

        target.mWvMain = Utils.findRequiredViewAsType(source, R.id.wv_main, "field 'mWvMain'", WebView.class);
        target.mLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'mLayoutEmpty'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WebTempActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields is what turns a repeated unbind into the
        // IllegalStateException above.
        this.target = null;

        target.mWvMain = null;
        target.mLayoutEmpty = null;
    }
}
