/*
 * Base for ad-network adapters. handleAd resolves the ration's typeKey through AdViewAdRegistry
 * and builds the adapter with its public no-argument constructor. It then calls setParameters and
 * initAdapter in that order and returns the adapter for the caller to run handle(). The manager is
 * held only by soft reference. Subclasses report success through onSuccess, which resets the
 * manager's rollover, and requestTimeout and destroy toggle the timeout flag.
 */
package com.yd.base.adapter;

import android.app.Activity;
import android.content.Context;

import com.yd.base.manager.AdViewManager;
import com.yd.common.pojo.Ration;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public abstract class AdViewAdapter {
    /**
     引用的 AdViewManager 的对象，为软引用
     */
    protected SoftReference<AdViewManager> adViewManagerReference;
    protected Ration ration;
    protected WeakReference<Activity> activityRef;
    protected String key;
    protected String uuid;
    /**
     * Set to true by onSuccess; subclasses may also copy the manager's value during initAdapter.
     */
    protected boolean isResultReturn;

    protected boolean isTimeout;

    protected  void setParameters(AdViewManager adViewManager, Ration ration) {
        this.adViewManagerReference = new SoftReference<>(adViewManager);
        this.ration = ration;
    }
    private static AdViewAdapter getAdapter(Context context,
                                            AdViewManager  adViewManager, Ration ration) {
        AdViewAdapter adapter = null;
        Class<? extends AdViewAdapter> adapterClass;

        // An unregistered typeKey yields no class, and the method returns null without touching
        // the constructor.
        adapterClass = AdViewAdRegistry.getInstance().adapterClassForAdType(ration.typeKey);

        if(adapterClass != null) {
            adapter = getNetworkAdapter(context, adapterClass, adViewManager, ration);

        }
        return adapter;
    }
    private static AdViewAdapter getNetworkAdapter(Context context,
                                                   Class<? extends AdViewAdapter> adapterClass,
                                                   AdViewManager adViewManager, Ration ration) {

        AdViewAdapter adapter = null;
        try {
            Constructor<? extends AdViewAdapter> constructorCall = null;
            // A registered class needs a public no-argument constructor; a reflective failure is
            // printed and null is returned.
            constructorCall = adapterClass.getConstructor();

            adapter = constructorCall.newInstance();
            // setParameters must run before initAdapter, because subclass initAdapter
            // implementations read the manager back out of adViewManagerReference.
            adapter.setParameters(adViewManager, ration);
            adapter.initAdapter(context, adViewManager, ration);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return adapter;
    }
    public static AdViewAdapter handleAd(Context context, AdViewManager adViewManager, Ration ration) {
        return getAdapter(context, adViewManager, ration);
    }

    public abstract void handle();

    /**
     * Default does nothing; subclasses copy their manager's settings here.
     */
    protected void initAdapter(Context context, AdViewManager adViewManager, Ration ration) {

    }
    protected void onSuccess() {
        isResultReturn = true;
        // The rollover is reset only while the softly referenced manager has not been collected.
        if(adViewManagerReference!=null && adViewManagerReference.get()!=null)
            adViewManagerReference.get().resetRollover();

    }
    public void destroy() {
        // Clears the timeout flag so a destroyed adapter no longer reads as timed out.
        isTimeout = false;
    }
    public void requestTimeout() { isTimeout = true;}
    public void resume() {}
}
