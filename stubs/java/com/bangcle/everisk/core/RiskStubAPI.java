/*
 * Stand-in for Bangcle's Everisk risk SDK (a device-risk service, not rebuilt): the device id it
 * would give, one per installation, kept for the life of the process.
 */
package com.bangcle.everisk.core;

import java.util.UUID;

public class RiskStubAPI {
    private static final String UDID = UUID.randomUUID().toString().replace("-", "");

    public static String getEveriskUdid() {
        return UDID;
    }
}
