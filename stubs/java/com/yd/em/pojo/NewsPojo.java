/*
 * Stand-in for part of the YD news-feed SDK (a vendor news-content service, not rebuilt): one news item (type news, ads or sdkads).
 */
package com.yd.em.pojo;

public class NewsPojo {
    public String id;
    public String title;
    public String type;
    public String rowKey;
    public String detailUrl;
    public String clickReportUrl;
    public int isTop;
    public boolean isDisplayReport;
    public boolean isRequestSdkAd;
}
