/*
 * Holds application-wide configuration constants as static fields with no logic. They cover
 * relative paths of policy and help text files, a service hotline, ad slot identifiers, default
 * coordinates, app identifiers for outside services, and the base addresses of the backend
 * services the app calls.
 */
package com.pelnenia.LyxBus.globals;

/**
 * 应用的一些配置参数
 */

public class AppParam {

    /**
     * All policy and help paths are relative and share the policys folder prefix.
     */
    public static final String FILE_PATH_POLICY_AUTO_RECHARGE = "policys/policy_auto_recharge.txt";
    public static final String FILE_PATH_POLICY_FACE_PAY = "policys/policy_face_pay.txt";
    public static final String FILE_PATH_POLICY_PRIVACY = "policys/policy_privacy.txt";
    public static final String FILE_PATH_POLICY_AUTH = "policys/policy_auth.txt";
    public static final String FILE_PATH_HELP_NFC = "policys/help_nfc.txt";
    public static final String FILE_PATH_POLICY_RECHARGE = "policys/policy_recharge.txt";
    public static final String FILE_PATH_POLICY_CCB_WALLET = "policys/policy_ccb_wallet.txt";

    /**
     * 应用服务热线
     */
    public static final String LYX_SERVICE_NUMBER = "000-0000-0000";

    /**
     * 首页广告
     */
    public static final String LYX_ADS_INDEX = "lyx_android_native_sy";

    /**
     * 扫码页广告
     */
    public static final String LYX_ADS_QRCODE = "lyx_android_native_smy";

    /**
     * 新闻广告
     */
    public static final String LYX_NEWS = "lyx_andr_sp";

    /**
     * 默认经纬度
     */
    public static final String LYX_DEFAULT_LAT = "32.204402";
    /**
     * The default coordinates are kept as strings, matching the String lon and lat parameters of
     * LyxUrl.getBusUrl and getCustomizeBusUrl, so they can be passed straight through.
     */
    public static final String LYX_DEFAULT_LON = "119.452753";

    /**
     * 微信appid
     */
    public static final String LYX_WECHAT_APPID = "WECHAT_APP_ID_PLACEHOLDER";

    /**
     * 服务域名
     */
    public static final String LYX_API_URL = "https://www.transit.example/lyx/";

    /**
     * 服务ip
     */
    public static final String LYX_API_IP = "http://203.0.113.10:8080/lyx/";

    /**
     * 自定义公交使用的api域名
     */
    public static  final String LYX_CUSTOMIZE_API_URL="https://www.transit.example/lyxdzgj/";

    /**
     * 自定义公交api ip
     */
    public static final String LYX_CUSTOMIZE_API_IP="http://203.0.113.10:8080/lyxdzgj/";

    /**
     * 取得abc交易令牌接口
     */
    public static final String LYX_NH_TOKEN = "http://203.0.113.10:7090/abcPayServer/recharge/getPayToken";


    /**
     * 人脸识别信息
     */
    public static final String LYX_FACE_RECOGNITIONS_URL = "http://sdk.api.setpay.cn/";
    /**
     * These three identifiers go together with LYX_FACE_RECOGNITIONS_URL above as the settings for
     * face recognition requests.
     */
    public static final String LYX_FACE_RECOGNITIONS_PROJECT = "zhenjiang";
    public static final String LYX_FACE_RECOGNITIONS_PLATFORM = "kc";
    public static final String LYX_FACE_RECOGNITIONS_APP = "zhenjiang";

    /**
     * 人脸二维码使用的支付宝appid
     */
    public static final String LYX_FACERECO_ALIPAY_TINYAPP_APPID="ALIPAY_APP_ID_PLACEHOLDER";
    /**
     * NFC消费使用的服务器
     */
    public static final String LYX_NFC_API="http://203.0.113.20:8080/nfc/";

    /**
     * Another backend base address, ending in a slash like the other base addresses so paths can
     * be appended to it.
     */
    public static final String LYX_CCB_API="https://mini.transit.example/lyxaliminiprogram/";

    //广告对接信息

    public static final String LYX_PANDA_CHANNEL="longyixing";

    /**
     * Identifiers for the ad integration, used alongside LYX_PANDA_CHANNEL.
     */
    public static final String LYX_PANDA_APP_ID="AD_APP_ID_PLACEHOLDER";

    public static final String LYX_PANDA_AD_ID="AD_ID_PLACEHOLDER";

    //广告id
    public static final String LYX_PANDA_CSJ_ID="CSJ_AD_ID_PLACEHOLDER";
}
