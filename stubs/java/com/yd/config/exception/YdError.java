/*
 * Stand-in for part of the YD ad SDK (a vendor ad service, not rebuilt): an ad error.
 */
package com.yd.config.exception;

public class YdError {
    private final String msg;

    public YdError(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
