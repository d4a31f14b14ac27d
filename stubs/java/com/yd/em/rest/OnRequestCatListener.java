/*
 * Stand-in for part of the YD news-feed SDK (a vendor news-content service, not rebuilt): the category answer.
 */
package com.yd.em.rest;

import com.yd.em.pojo.CatPojo;

import java.util.List;

public interface OnRequestCatListener {
    void success(List<CatPojo> list);

    void failed();
}
