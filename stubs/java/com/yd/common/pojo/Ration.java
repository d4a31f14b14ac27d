/*
 * Stand-in for part of the YD ad SDK (a vendor ad service, not rebuilt): one ad network to try for a request, with its ad places.
 */
package com.yd.common.pojo;

import java.util.ArrayList;
import java.util.List;

public class Ration {
    public String typeKey;
    public List<AdPlace> adplaces = new ArrayList<>();

    public Ration(String typeKey, AdPlace adPlace) {
        this.typeKey = typeKey;
        adplaces.add(adPlace);
    }
}
