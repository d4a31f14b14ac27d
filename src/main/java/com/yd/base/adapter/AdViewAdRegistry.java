/*
 * Process-wide map from an ad type name to the adapter class that serves it; AdViewAdapter looks
 * up each ration's typeKey here and instantiates the class found.
 */
package com.yd.base.adapter;

import java.util.HashMap;

/**
 * 广告类型与Adapter类的注册表
 */

public class AdViewAdRegistry {
    private static AdViewAdRegistry mInstance;
    private HashMap<String, Class<? extends AdViewAdapter>> adRegisterArray = null;
    private AdViewAdRegistry() {
        adRegisterArray = new HashMap<String, Class<? extends AdViewAdapter>>();
    }
    public static AdViewAdRegistry getInstance() {
        // Created lazily on the first call; every later caller shares that one instance and its
        // map.
        if(mInstance == null) {
            mInstance = new AdViewAdRegistry();
        }
        return mInstance;

    }
    /**
     * Registering a name again replaces the earlier class; looking up an unregistered name returns
     * null, which makes AdViewAdapter.handleAd return null.
     */
    public void registerClass(String advname, Class<? extends AdViewAdapter> clazz) {
        adRegisterArray.put(advname, clazz);
    }

    public Class<? extends AdViewAdapter> adapterClassForAdType(String advname) {
        return adRegisterArray.get(advname);
    }
}
