/*
 * Native (feed) adapter base. initAdapter copies key, uuid, ad count, size and the manual-report
 * flag from an AdViewNativeManager. Unlike the other adapter bases, it does not fetch a listener.
 * The caller supplies one through the abstract handle(AdViewNativeListener), and isConfigDataReady
 * fails until a subclass stores it in the listener field.
 */
package com.yd.base.adapter;

import android.app.Activity;
import android.content.Context;

import com.yd.base.interfaces.AdViewNativeListener;
import com.yd.base.manager.AdViewManager;
import com.yd.base.manager.AdViewNativeManager;
import com.yd.common.pojo.AdPlace;
import com.yd.common.pojo.Ration;
import com.yd.config.exception.YdError;
import com.yd.config.utils.LogcatUtil;

import java.lang.ref.WeakReference;

/**
 * 信息流Adapter
 */
public abstract class AdViewNativeAdapter extends AdViewAdapter {
    protected int width;
    protected int height;
    protected int adCount;
    /**
     * Public and copied from the manager, so callers can read whether the manager asked for manual
     * reporting.
     */
    public  boolean isManualReport;
    protected AdViewNativeListener listener;
    protected AdPlace adPlace;

    @Override
    protected void initAdapter(Context context, AdViewManager adViewManager, Ration ration) {
        super.initAdapter(context, adViewManager, ration);
        // Requires an Activity context; other Context types fail the cast.
        this.activityRef = new WeakReference<>((Activity) context);
        this.ration = ration;
        this.key = ((AdViewNativeManager) adViewManagerReference.get()).key;
        this.uuid = ((AdViewNativeManager) adViewManagerReference.get()).uuid;
        // The number of ads requested, taken from the manager.
        this.adCount = ((AdViewNativeManager) adViewManagerReference.get()).adCount;
        this.width = ((AdViewNativeManager) adViewManagerReference.get()).width;
        this.height = ((AdViewNativeManager) adViewManagerReference.get()).height;
        this.isManualReport = ((AdViewNativeManager) adViewManagerReference.get()).isManualReport;
    }

    protected boolean isConfigDataReady() {
        // Fails with only a log line while no listener has been stored, because initAdapter never
        // assigns one.
        if (listener == null) {
            LogcatUtil.i("回调监听未初始化");
            return false;
        }
        if (activityRef == null) {
            listener.onAdFailed(new YdError("未能获取到上下文"));
            return false;
        }
        // Takes the first ad place when the list is non-empty; otherwise the listener receives
        // onAdFailed.
        if (null != ration && null != ration.adplaces && ration.adplaces.size() != 0) {
            adPlace = ration.adplaces.get(0);
            return true;
        } else {
            listener.onAdFailed(new YdError("未能获取到广告主信息"));
            return false;
        }
    }

    protected void onYdAdClick() {
        if (listener == null) return;
    }
    public abstract void handle(AdViewNativeListener listener);
    protected abstract void disposeError(YdError error);
}
