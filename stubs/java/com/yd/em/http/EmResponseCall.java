/*
 * Stand-in for part of the YD news-feed SDK (a vendor news-content service, not rebuilt): its HTTP layer's context.
 */
package com.yd.em.http;

import android.content.Context;

public class EmResponseCall {
    private static Context context;

    public static void setContext(Context context) {
        EmResponseCall.context = context;
    }
}
