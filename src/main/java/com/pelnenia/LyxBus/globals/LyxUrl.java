/*
 * Builds the web and API addresses the app opens. Templates with %s slots are filled by
 * String.format, and every public getter passes its result through local. That lets one system
 * property move all addresses to another server while keeping their paths.
 */
package com.pelnenia.LyxBus.globals;

/**
 * 全局的Url
 */

public class LyxUrl {

    /**
     * 公交线路查询
     */
    private static String URL_BUS = "https://www.transit.example/lyx/lineSearch/toLineSearch?userNo=%s&lng=%s&lat=%s#";

    /**
     * 自定义公交
     */
    private static String URL_CUSTOMIZE_BUS="https://www.transit.example/lyxdzgj/index/toIndex?lng=%s&lat=%s&userId=%s&tel=%s&name=%s";

    private static String URL_CUSTOMIZE_WECHATPAY="https://www.transit.example/lyxdzgj/v2/wechatpay/unifiedorder";

    private static String URL_CUSTOMIZE_ALIPAY="https://www.transit.example/lyxdzgj/v2/alipay/aliorder";
    /**
     * 跳转公交查询的Url
     * @param user_id 用户编号
     * @param lon 经度
     * @param lat 纬度
     */
    public static String getBusUrl(String user_id, String lon, String lat) {
        // The arguments fill the template's slots in order: user number, then longitude, then
        // latitude, the reverse of the usual latitude-longitude order.
        return local(String.format(URL_BUS, user_id, lon, lat));
    }

    /**
     * 自定义公交
     * @param lon  经度
     * @param lat  纬度 本机的经纬度
     * @param user_id  用户id
     * @param tel    用户手机号
     * @param name  用户的姓名
     */
    public static String getCustomizeBusUrl(String lon,String lat,String user_id,String tel,String name){
        // The argument order lon, lat, user_id, tel, name matches the template's query order
        // exactly; swapping two arguments puts values under the wrong keys.
        return local(String.format(URL_CUSTOMIZE_BUS,lon,lat,user_id,tel,name));
    }

    /**
     * 自定义公交调用微信的接口
     */
    public static String getCustomizeWechatPayUrl(){
        return local(URL_CUSTOMIZE_WECHATPAY);
    }

    /**
     * 自定义公交调用支付宝的接口
     */
    public static String getCustomizeAlipayUrl(){
        return local(URL_CUSTOMIZE_ALIPAY);
    }

    /**
     * 公告列表。
     */
    private static String URL_NOTICE = "http://203.0.113.10:8080/lyx/notice/toList";

    public static String getNoticeUrl() {
        return local(URL_NOTICE);
    }

    /**
     * 路线规划
     */
    private static String URL_ROUTE_PLANNING = "http://203.0.113.10:8080/lyx/routePlanning/toRoutePlanning";

    public static String getRoutePlanningUrl() {
        return local(URL_ROUTE_PLANNING);
    }

    /**
     * 服务中心
     */
    private static String URL_SERVICE_CENTER = "http://203.0.113.10:8080/lyx/serviceHall/toIndex";


    /**
     * 跳转服务中心的Url
     */
    public static String getServiceCenterUrl() {
        return local(URL_SERVICE_CENTER);
    }


    /**
     * 农行在线充值的url地址
     */
    private static String URL_PAY_ABC="https://app.js.abchina.com/jiangsu/wxpt/fm/ZJGJ/Init.aspx?token=%s&channel=ZLYX";

    public static String getUrlPayAbc() {
        return local(URL_PAY_ABC);
    }

    private static String URL_CCB_ACCOUNT = "https://mini.transit-app.example/lyxaliminiprogram/ccb/toOpenAccount?userNo=%s";

    /**
     * 建行钱包开户页
     */
    public static String getCcbAccountUrl(String userNo) {
        // The user number is formatted into the template before local runs, so a server override
        // keeps the filled query string.
        return local(String.format(URL_CCB_ACCOUNT, userNo));
    }

    /**
     * 设置了系统属性lyx.server（如http://127.0.0.1:8080）时，地址的协议、主机与端口换成它，路径不变；
     * 未设置时地址不变
     */
    public static String local(String url) {
        // Reads the property on every call, so setting or clearing it takes effect on the next
        // address built.
        String server = System.getProperty("lyx.server");
        return server == null ? url : url.replaceFirst("^[a-zA-Z]+://[^/]+", server);
    }

}
