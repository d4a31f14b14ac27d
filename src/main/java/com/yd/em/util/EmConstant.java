/*
 * Shared constants for the feed module: endpoint URLs formed by appending paths to a host prefix,
 * plus nested holders for event codes, item type strings, layout style codes, Bundle and
 * preference keys, and image loader choices. Nothing here has behaviour. The values are
 * compile-time constants, so other classes inline them and must be recompiled after any change.
 */
package com.yd.em.util;

public class EmConstant {
    /**
     * Task endpoints are built on TASK_HOST and all others on HOST, so editing one prefix moves
     * only its own group of URLs.
     */
    private final static String HOST = "https://api.feed.example/";
    private final static String TASK_HOST = "https://api.feed.example/";

    public static final String CAT_URL = HOST + "social/getYdFeedCatIds";

    public static final String CONTENT_URL = HOST + "social/getYdFeed4";

    public static final String VIDEO_URL = HOST + "social/getYdVideoFeed";

    public static final String VIDEO_CAT_URL = HOST + "social/getVideoCat";

    public static final String MEDIA_ID_URL = HOST + "social/getFeedLocationConf";

    public static final String STATISTIC_URL = HOST + "social/eventStatistic";

    public static final String FEED_TASK_URL = TASK_HOST + "task/getFeedTask";

    public static final String IMPORT_FLOW_URL = TASK_HOST + "task/importTraffics";

    public static final String REPORT_IMPORT_FLOW_URL = TASK_HOST + "flow/click";

    /**
     * Codes run 1 to 5 with no zero, so an unset int field does not collide with any event.
     */
    public static class EventType {
        public static final int CAT_CLICK = 1;
        public static final int NEWS_SHOW = 2;
        public static final int NEWS_CLICK = 3;
        public static final int NEWS_EXIT = 4;
        public static final int NEWS_SHARE = 5;

    }

    /**
     * Values are matched as exact strings, and TYPE_VIDEO_STREAM uses mixed case while the others
     * are lower case.
     */
    public static class NewsType{
        public static final String TYPE_NEWS = "news";
        public static final String TYPE_ADS = "ads";
        public static final String TYPE_VIDEO = "video";
        public static final String TYPE_TASKS = "tasks";
        public static final String TYPE_VIDEO_AD = "videoads";
        //自渲染SDKAds
        public static final String TYPE_SDK_ADS = "sdkads";
        public static final String TYPE_VIDEO_STREAM = "videoStream";
    }

    /**
     * The numbers do not follow the names: STYLE_ONE is 2 and STYLE_TWO is 3, so compare against
     * the constants, not the digits in their names.
     */
    public static class DisplayStyle{
        public static final int STYLE_LEFT_RIGHT = 0;
        public static final int STYLE_THREE = 1;
        public static final int STYLE_ONE = 2;
        public static final int STYLE_TWO = 3;
    }

    /**
     * Sender and receiver of a Bundle must use the same constant for a value to be found.
     */
    public static class BundleKey{
        public static final String LOCATION_ID = "location_id";
        public static final String CAT_ID = "cat_id";
        public static final String NEWS_ID = "news_id";
        public static final String TAB_STYLE = "tab_style";
        public static final String TEXT_STYLE = "text_style";
        public static final String H5_BAR_STYLE = "h5_bar_style";
    }


    public static class SpKey{
        public static final String MEDIA_ID = "media_id";

    }

    public static class ImageFactory{
        /**
         * Selector values 1 and 2, one per image loading library.
         */
        public static final int TYPE_GLIDE = 1;

        public static final int TYPE_PICASSO = 2;
    }

}
