/*
 * Loads the native CtmsApiHelper library once, when the class initializes, and reaches its
 * functions through a lazily built singleton.
 */
package com.lanverix.sdk.api;

public class CtmsApiHelper {


    static {
        // The library must load before initApi runs, because initApi is native. If either step
        // fails, the class cannot initialize.
        System.loadLibrary("CtmsApiHelper");
        initApi();
    }


    /**
     * The volatile field and the double check in getInstance ensure at most one instance is built.
     */
    private static volatile CtmsApiHelper ctmsApiHelper = null;


    private CtmsApiHelper() {
    }

    public static CtmsApiHelper getInstance() {
        if (ctmsApiHelper == null) {
            synchronized (CtmsApiHelper.class) {
                if (ctmsApiHelper == null) {
                    ctmsApiHelper = new CtmsApiHelper();
                }
            }
        }
        return ctmsApiHelper;
    }

    public static native void initApi();

    public native byte[] getEnRsaKeyFromJni(int enType, byte[] src);

    public native byte[] getDeRsaKeyFromJni(int deType, byte[] src);

    public native byte[] getRsaSignFromJni(byte[] src, int type, byte[] deData);

}
