/*
 * Stand-in for the Tendyron liveness SDK's logger (a vendor SDK no registry serves).
 */
package com.tendyron.liveness.motion.util;

import android.util.Log;

public class LogUtil {
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
