/*
 * Stand-in for part of the YD ad SDK (a vendor ad service, not rebuilt): its logger.
 */
package com.yd.config.utils;

import android.util.Log;

public class LogcatUtil {
    public static void i(String msg) {
        Log.i("YdSdk", msg);
    }

    public static void e(String msg) {
        Log.e("YdSdk", msg);
    }
}
