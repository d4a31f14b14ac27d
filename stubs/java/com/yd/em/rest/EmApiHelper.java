/*
 * Stand-in for part of the YD news-feed SDK (a vendor news-content service, not rebuilt): the feed service's calls, answered from a local feed. Each location has three categories; each category's pages hold ten items, the fifth an sdkads slot, the first of page one pinned (isTop); a page's start key must carry on from the previous one. Answers arrive on the main thread, as the service's would; statistics reports are kept in order.
 */
package com.yd.em.rest;

import android.os.Handler;
import android.os.Looper;

import com.yd.em.pojo.CatPojo;
import com.yd.em.pojo.FeedPojo;
import com.yd.em.pojo.NewsPojo;

import java.util.ArrayList;
import java.util.List;

public class EmApiHelper {
    private static final EmApiHelper INSTANCE = new EmApiHelper();
    private static final int PAGES = 3;
    private static final int PAGE_SIZE = 10;

    /** Reports sent, as "location/cat/event[/news]". */
    public final List<String> reports = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static EmApiHelper getInstance() {
        return INSTANCE;
    }

    public void getCat(String locationId, final OnRequestCatListener listener) {
        final List<CatPojo> cats = new ArrayList<>();
        cats.add(new CatPojo(locationId + "_1", "推荐"));
        cats.add(new CatPojo(locationId + "_2", "本地"));
        cats.add(new CatPojo(locationId + "_3", "科技"));
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.success(cats);
            }
        });
    }

    public void getADList(String locationId, String catId, int page, String startKey, int type, final OnRequestNewsListener listener) {
        final FeedPojo feed = new FeedPojo();
        boolean carriesOn = page == 1 || (catId + "_" + (page - 1) + "_" + PAGE_SIZE).equals(startKey);
        if (page > PAGES || !carriesOn) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.failed();
                }
            });
            return;
        }
        feed.hasNext = page < PAGES;
        feed.isPreload = 1;
        feed.feeds = new ArrayList<>();
        for (int i = 1; i <= PAGE_SIZE; i++) {
            NewsPojo news = new NewsPojo();
            news.id = catId + "_" + page + "_" + i + (type == 2 && page == 1 ? "_r" : "");
            news.rowKey = catId + "_" + page + "_" + i;
            news.title = "资讯 " + news.id;
            news.type = i == 5 ? "sdkads" : "news";
            news.isTop = page == 1 && i == 1 ? 1 : 0;
            news.detailUrl = "https://feed.yd.example/detail/" + news.id;
            news.clickReportUrl = "https://feed.yd.example/click/" + news.id;
            feed.feeds.add(news);
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.success(feed);
            }
        });
    }

    public void reportStatistic(String locationId, String catId, int eventType) {
        reports.add(locationId + "/" + catId + "/" + eventType);
    }

    public void reportStatistic(String locationId, String catId, int eventType, String newsId) {
        reports.add(locationId + "/" + catId + "/" + eventType + "/" + newsId);
    }
}
