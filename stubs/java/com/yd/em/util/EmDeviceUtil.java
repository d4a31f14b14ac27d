/*
 * Stand-in for part of the YD news-feed SDK (a vendor news-content service, not rebuilt): its device-info helper's context.
 */
package com.yd.em.util;

import android.content.Context;

public class EmDeviceUtil {
    private static Context context;

    public static void setContext(Context context) {
        EmDeviceUtil.context = context;
    }
}
