/*
 * Stand-in for the Tendyron liveness SDK's detection listener (a vendor SDK no registry serves).
 */
package com.tendyron.liveness.impl;

public interface OnDetectResultListener {
    void onImageBack(byte[] bytes, String ssyHmac, String imageBase64);

    void onDetectResult(String code, String msg);

    void onDetectError(boolean hack, String errorCode, String imageBase64);
}
