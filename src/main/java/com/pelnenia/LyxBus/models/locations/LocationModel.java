/*
 * Process-wide holder of the latest device position, fed by the platform LocationManager.
 * initialize must run before getInstance. startGps seeds the position from each enabled provider's
 * last fix and then subscribes to updates; stopGps unsubscribes. getLocation returns null until
 * some provider has reported.
 */
package com.pelnenia.LyxBus.models.locations;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.baidu.location.BDLocation;

/**
 * 定位：从系统定位服务取得最近的位置
 */
public class LocationModel implements LocationListener {
    private static LocationModel mInstance;
    private LocationManager mLocationManager;
    private BDLocation mLocation;

    private LocationModel(Context context) {
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static void initialize(Context context) {
        mInstance = new LocationModel(context.getApplicationContext());
    }

    public static LocationModel getInstance() {
        return mInstance;
    }

    public BDLocation getLocation() {
        return mLocation;
    }

    @SuppressLint("MissingPermission")
    public void startGps() {
        try {
            for (String provider : mLocationManager.getProviders(true)) {
                Location last = mLocationManager.getLastKnownLocation(provider);
                if (last != null) {
                    onLocationChanged(last);
                }
                // Each provider is asked for updates at least 5000 ms and 10 m apart, delivered on
                // the calling thread's Looper; whichever provider reports last overwrites
                // mLocation.
                mLocationManager.requestLocationUpdates(provider, 5000, 10, this);
            }
        } catch (SecurityException e) {
            // 没有定位权限时保留上次的位置
        }
    }

    public void stopGps() {
        mLocationManager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        // Only longitude and latitude are kept, passed to BDLocation in that argument order.
        mLocation = new BDLocation(location.getLongitude(), location.getLatitude());
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
