/*
 * Stand-in for part of the YD ad SDK (a vendor ad service, not rebuilt): an ad place of a ration.
 */
package com.yd.common.pojo;

public class AdPlace {
    public String adPlaceId;

    public AdPlace(String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }
}
