/*
 * Stand-in for part of the YD ad SDK (a vendor ad service, not rebuilt): one native ad.
 */
package com.yd.common.pojo;

public class YdNativePojo {
    public String title;
    public String imgUrl;
    public String key;

    public YdNativePojo(String key, String title, String imgUrl) {
        this.key = key;
        this.title = title;
        this.imgUrl = imgUrl;
    }
}
