/*
 * Stand-in for the Baidu location SDK's BDLocation (not served by any registry): a position,
 * filled by the app's LocationModel from Android's own location service.
 */
package com.baidu.location;

public class BDLocation {
    private double longitude;
    private double latitude;

    public BDLocation(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }
}
