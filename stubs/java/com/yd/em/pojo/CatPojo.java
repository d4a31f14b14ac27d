/*
 * Stand-in for part of the YD news-feed SDK (a vendor news-content service, not rebuilt): a news category.
 */
package com.yd.em.pojo;

public class CatPojo {
    public String catId;
    public String catName;

    public CatPojo(String catId, String catName) {
        this.catId = catId;
        this.catName = catName;
    }
}
