/*
 * Stand-in for part of the YD ad SDK (a vendor ad service, not rebuilt): the draw-video manager.
 */
package com.yd.base.manager;

import android.content.Context;
import android.view.ViewGroup;

import com.yd.base.adapter.AdViewAdapter;

public class AdViewDrawVideoManager extends AdViewManager {
    public ViewGroup container;

    public AdViewDrawVideoManager(String key, ViewGroup container, Object listener) {
        super(key, "_draw_video", listener);
        this.container = container;
    }

    public AdViewAdapter requestAd(Context context) {
        AdViewAdapter adapter = request(context, "yd_draw_video");
        if (adapter != null) {
            adapter.handle();
        }
        return adapter;
    }
}
