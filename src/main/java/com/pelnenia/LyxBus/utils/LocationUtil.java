/*
 * Reports location as on when either the GPS or the network provider is enabled; the GPS check
 * runs first and short-circuits the network check.
 */
package com.pelnenia.LyxBus.utils;

import android.content.Context;
import android.location.LocationManager;

/**
 * 定位服务开关
 */
public class LocationUtil {
    public static boolean isOpenLocation(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
