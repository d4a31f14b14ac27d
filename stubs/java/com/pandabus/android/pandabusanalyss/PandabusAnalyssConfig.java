/*
 * Stand-in for the Pandabus analytics SDK (a vendor analytics service, not rebuilt): it only logs
 * the events the app reports.
 */
package com.pandabus.android.pandabusanalyss;

import android.util.Log;

public class PandabusAnalyssConfig {
    public static void splashLaunched() {
        Log.d("Pandabus", "splashLaunched");
    }

    public static void showSplash() {
        Log.d("Pandabus", "showSplash");
    }
}
