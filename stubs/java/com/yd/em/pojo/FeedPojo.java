/*
 * Stand-in for part of the YD news-feed SDK (a vendor news-content service, not rebuilt): one page of news.
 */
package com.yd.em.pojo;

import java.util.List;

public class FeedPojo {
    public boolean hasNext;
    public int isPreload;
    public List<NewsPojo> feeds;
}
