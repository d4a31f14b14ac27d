/*
 * Draw-video adapter base. initAdapter copies key, container, uuid and result state from an
 * AdViewDrawVideoManager and fetches the draw-video listener. Subclasses check isConfigDataReady
 * and report through onYdAdSuccess, onYdAdClick and disposeError.
 */
package com.yd.base.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.yd.base.interfaces.AdViewDrawVideoListener;
import com.yd.base.manager.AdViewDrawVideoManager;
import com.yd.base.manager.AdViewManager;
import com.yd.common.pojo.AdPlace;
import com.yd.common.pojo.Ration;
import com.yd.config.exception.YdError;
import com.yd.config.utils.LogcatUtil;

import java.lang.ref.WeakReference;

/**
 * 信息流视频Adapter
 */
public abstract class AdViewDrawVideoAdapter extends AdViewAdapter {
    // 当前容器
    protected ViewGroup container;
    protected AdViewDrawVideoListener listener;
    protected AdPlace adPlace;

    @Override
    protected void initAdapter(Context context, AdViewManager adViewManager, Ration ration) {
        super.initAdapter(context, adViewManager, ration);
        // Requires an Activity context; any other Context type fails the cast.
        this.activityRef = new WeakReference<>((Activity) context);
        this.ration = ration;
        this.key = ((AdViewDrawVideoManager) adViewManagerReference.get()).key;
        // The container comes from the manager; the subclass places the ad view into it.
        this.container = ((AdViewDrawVideoManager) adViewManagerReference.get()).container;
        this.uuid = ((AdViewDrawVideoManager) adViewManagerReference.get()).uuid;
        this.isResultReturn = ((AdViewDrawVideoManager) adViewManagerReference.get()).isResultReturn;
        // The listener is looked up by key plus the "_draw_video" suffix.
        this.listener = (AdViewDrawVideoListener) adViewManager.getAdInterface(key, "_draw_video");
    }
    protected boolean isConfigDataReady() {
        if (listener == null) {
            LogcatUtil.e("回调监听未初始化");
            return false;
        }
        if (activityRef == null) {
            listener.onAdFailed(new YdError("未能获取到上下文"));
            return false;
        }
        // A missing or empty ad place list returns false silently; only a missing context is
        // reported to the listener.
        if (null == ration || null == ration.adplaces) {
            return false;
        }
        if (ration.adplaces.size() == 0) {
            return false;
        }
        // Only the first ad place of the ration is used.
        adPlace = ration.adplaces.get(0);
        return true;
    }

    /**
     * Success here means the ad was shown: onAdShow fires, then onSuccess resets the manager's
     * rollover, both only when a listener exists.
     */
    protected void onYdAdSuccess() {
        if (listener == null) return;
        listener.onAdShow();
        onSuccess();
    }

    protected void onYdAdClick(String key) {
        if (listener == null) return;
        listener.onAdClick(key);
    }

    protected abstract void disposeError(YdError error);
}
