/*
 * Stand-in for part of the YD ad SDK (a vendor ad service, not rebuilt): the native ad manager; its listener goes to the adapter's handle.
 */
package com.yd.base.manager;

import android.content.Context;

import com.yd.base.adapter.AdViewAdapter;
import com.yd.base.adapter.AdViewNativeAdapter;
import com.yd.base.interfaces.AdViewNativeListener;

public class AdViewNativeManager extends AdViewManager {
    public int width;
    public int height;
    public int adCount;
    public boolean isManualReport;
    private final AdViewNativeListener listener;

    public AdViewNativeManager(String key, int adCount, AdViewNativeListener listener) {
        super(key, "_native", listener);
        this.adCount = adCount;
        this.listener = listener;
    }

    public AdViewAdapter requestAd(Context context) {
        AdViewAdapter adapter = request(context, "yd_native");
        if (adapter instanceof AdViewNativeAdapter) {
            ((AdViewNativeAdapter) adapter).handle(listener);
        }
        return adapter;
    }
}
