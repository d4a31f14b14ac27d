/*
 * Stand-in for part of the YD news-feed SDK (a vendor news-content service, not rebuilt): the news page answer.
 */
package com.yd.em.rest;

import com.yd.em.pojo.FeedPojo;

public interface OnRequestNewsListener {
    void success(FeedPojo feed);

    void failed();
}
