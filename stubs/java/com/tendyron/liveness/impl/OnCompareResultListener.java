/*
 * Stand-in for the Tendyron liveness SDK's compare listener (a vendor SDK no registry serves).
 */
package com.tendyron.liveness.impl;

public interface OnCompareResultListener {
    void onCompareResult(String code, String msg);
}
