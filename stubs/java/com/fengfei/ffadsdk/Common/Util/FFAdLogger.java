/*
 * Stand-in for the Fengfei ad SDK's logger (a vendor SDK that no registry serves).
 */
package com.fengfei.ffadsdk.Common.Util;

import android.util.Log;

public class FFAdLogger {
    public static void d(String msg) {
        Log.d("FFAd", msg);
    }
}
