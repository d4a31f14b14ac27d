/*
 * Banner adapter base. initAdapter copies key, uuid, size and result state from an
 * AdViewBannerManager and fetches the banner listener. Subclasses call isConfigDataReady before
 * requesting an ad, then report through onYdAdSuccess, onYdAdClick and their own disposeError.
 */
package com.yd.base.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.yd.base.interfaces.AdViewBannerListener;
import com.yd.base.manager.AdViewBannerManager;
import com.yd.base.manager.AdViewManager;
import com.yd.common.pojo.AdPlace;
import com.yd.common.pojo.Ration;
import com.yd.config.exception.YdError;
import com.yd.config.utils.LogcatUtil;

import java.lang.ref.WeakReference;

/**
 * 横幅Adapter
 */
public abstract class AdViewBannerAdapter extends AdViewAdapter {
    protected int width;
    protected int height;
    protected AdViewBannerListener listener;
    protected AdPlace adPlace;

    @Override
    protected void initAdapter(Context context, AdViewManager adViewManager, Ration ration) {
        super.initAdapter(context, adViewManager, ration);
        // The context is cast to Activity, so a non-Activity context throws ClassCastException
        // here.
        this.activityRef = new WeakReference<>((Activity) context);
        this.ration = ration;
        // Each value is read from the soft reference, so the manager must be an
        // AdViewBannerManager and still reachable.
        this.key = ((AdViewBannerManager) adViewManagerReference.get()).key;
        this.uuid = ((AdViewBannerManager) adViewManagerReference.get()).uuid;
        this.width = ((AdViewBannerManager) adViewManagerReference.get()).width;
        this.height = ((AdViewBannerManager) adViewManagerReference.get()).height;
        this.isResultReturn = ((AdViewBannerManager) adViewManagerReference.get()).isResultReturn;
        // The listener is looked up by this adapter's key plus the "_banner" suffix.
        this.listener = (AdViewBannerListener) adViewManager.getAdInterface(key, "_banner");
    }


    protected boolean isConfigDataReady() {
        if (listener == null) {
            LogcatUtil.i("回调监听未初始化");
            return false;
        }
        if (activityRef == null) {
            listener.onAdFailed(new YdError("未能获取到上下文"));
            return false;
        }
        // A missing ration or ad place list returns false without notifying the listener, unlike
        // the missing-context case above.
        if (null == ration || null == ration.adplaces) {
            return false;
        }
        if (ration.adplaces.size() == 0) {
            return false;
        }
        // Only the first ad place is used; for example, a ration with three places serves from
        // index 0.
        adPlace = ration.adplaces.get(0);
        return true;
    }

    protected void onYdAdSuccess(View view) {
        if (listener == null) return;
        listener.onReceived(view);
        // Success is counted only when a listener exists, since the early return skips onSuccess.
        onSuccess();
    }

    protected void onYdAdClick(String viewKey) {
        if (listener == null) return;
        listener.onAdClick(viewKey);
    }

    protected abstract void disposeError(YdError error);
}
