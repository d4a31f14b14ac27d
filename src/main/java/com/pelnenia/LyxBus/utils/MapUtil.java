/*
 * Tells whether the Gaode or Baidu map app is installed by looking up its package, and starts a
 * route in either app through an ACTION_VIEW intent bound to that package. The open methods target
 * the package directly and do no install check of their own, so callers run the matching check
 * first.
 */
package com.pelnenia.LyxBus.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * 高德、百度地图导航
 */
public class MapUtil {
    private static final String PACKAGE_GAODE = "com.autonavi.minimap";
    private static final String PACKAGE_BAIDU = "com.baidu.BaiduMap";

    private static boolean isInstalled(Activity activity, String packageName) {
        try {
            activity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isGdMapInstalled(Activity activity) {
        return isInstalled(activity, PACKAGE_GAODE);
    }

    public static boolean isBdMapInstalled(Activity activity) {
        return isInstalled(activity, PACKAGE_BAIDU);
    }

    public static void openGaoDePlan(Activity activity, Double lat, Double lng) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("amapuri://route/plan/?dlat=" + lat + "&dlon=" + lng + "&dev=0&t=1"));
        intent.setPackage(PACKAGE_GAODE);
        activity.startActivity(intent);
    }

    public static void openBaiduNavi(Activity activity, Double lat, Double lng) {
        // The destination is sent as a single lat,lng pair with transit mode.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("baidumap://map/direction?destination=" + lat + "," + lng + "&mode=transit"));
        intent.setPackage(PACKAGE_BAIDU);
        activity.startActivity(intent);
    }
}
