/*
 * Reports whether the device screen has a notch by asking several manufacturer-specific system
 * hooks in turn. hasNotchScreen ORs the probes together: a system property read through reflection
 * (only when the manufacturer string matches), two reflective static calls into vendor classes, a
 * PackageManager feature check, and isAndroidP. Each reflective probe catches every exception and
 * falls back to 0 or false, so a class or method absent on this device reads as "no notch" instead
 * of crashing. No state is kept; every call probes again.
 */
package com.yd.em.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;

import java.lang.reflect.Method;

public class AlienUtil {
    private static final String MI_UI = "ro.miui.notch";//小米
    private static final String XIAOMI = "Xiaomi";//小米制造商

    private static final String XIAOMI_CLASS = "android.os.SystemProperties";//小米类
    private static final String GET_INT = "getInt";//小米方法

    private static final String HUAWEI_CLASS = "com.huawei.android.util.HwNotchSizeUtil";//华为
    private static final String HUAWEI_METHOD = "hasNotchInScreen";//华为

    private static final String VIVO_CLASS = "android.util.FtFeature";//Vivo
    private static final String VIVO_METHOD = "isFeatureSupport";//Vivo
    private static final int VIVO_NOTCH = 0x00000020;//刘海屏
    private static final int VIVO_FILLET = 0x00000008;//圆角屏

    private static final String OPPO_CLASS = "com.oppo.feature.screen.heteromorphism";

    /**
     * 判断是否刘海屏
     * @return 是否刘海屏
     */
    public static boolean hasNotchScreen(Activity activity){
        // The || chain stops at the first probe that reports a notch, and the property probe
        // counts only an exact value of 1. The activity must be non-null, because
        // getApplicationContext() is called on it before any null check.
        return getInt(MI_UI,activity.getApplicationContext()) == 1 || hasNotchAtHuawei(activity)
                || hasNotchAtOPPO(activity)|| hasNotchAtVivo(activity)|| isAndroidP(activity);
    }


    public static int getInt(String key, Context context){
        int result = 0;
        // On other manufacturers this returns 0 without touching reflection, so hasNotchScreen's
        // first test is false there.
        if(!isXiaomi()){
            return result;
        }
        try {
            ClassLoader classLoader = context.getClassLoader();
            @SuppressLint("PrivateApi") Class<?> SystemProperties = classLoader.loadClass(XIAOMI_CLASS);
            Method get = SystemProperties.getMethod(GET_INT,String.class, int.class);
            // For a static method the receiver argument is ignored, and the 0 passed in is the
            // default returned when the key is unset, so an unset property and a failed lookup
            // both give 0.
            result = (int) get.invoke(SystemProperties,key,0);
        }catch (Exception e){
            /*
             *ignore exception
             */
        }
        return result;
    }

    public static boolean hasNotchAtVivo(Context context){
        boolean ret = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            @SuppressLint("PrivateApi") Class<?> ftFeature = classLoader.loadClass(VIVO_CLASS);
            Method get = ftFeature.getMethod(VIVO_METHOD,int.class);
            // The boxed result is cast to boolean; any failure along the way, including a missing
            // class or method, leaves ret false.
            ret = (boolean) get.invoke(ftFeature,VIVO_NOTCH);
        }catch (Exception e){
            /*
             * ignore exception
             */
        }
        return ret;
    }

    public static boolean hasNotchAtOPPO(Context context){
        // A plain feature-name lookup through PackageManager, so unlike the other probes it needs
        // no reflection or exception handling.
        return context.getApplicationContext().getPackageManager().
                hasSystemFeature(OPPO_CLASS);
    }



    public static boolean hasNotchAtHuawei(Context context){
        boolean ret = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            @SuppressLint("PrivateApi") Class<?> HwNotchSizeUtil = classLoader.loadClass(HUAWEI_CLASS);
            Method get = HwNotchSizeUtil.getMethod(HUAWEI_METHOD);
            // The hook takes no arguments; as with the other probes, any reflection failure leaves
            // ret false.
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        }catch (Exception e){
            /*
             * ignore exception
             */
        }
        return ret;
    }

    public static boolean isAndroidP(Activity activity){
        if(activity == null){
            return false;
        }
        return false;
    }


    public static boolean isXiaomi(){
        // Exact, case-sensitive match against Build.MANUFACTURER, so a differently cased value
        // returns false.
        return XIAOMI.equals(Build.MANUFACTURER);
    }


}
