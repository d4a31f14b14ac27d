/*
 * Collects shared constants: an encryption key, countdown lengths in seconds for the splash,
 * verification-code and QR-code timers, an intent extra key, a default page size and activity
 * request codes.
 */
package com.pelnenia.LyxBus.globals;

/**
 * 常量值
 */

public class Const {

    /**
     * AES加密key
     */
    public static final String AES_KEY = "YOUR_AES_KEY_16B";

    /**
     * 启动页倒计时
     */
    public static final int SECOND_SPLASH_COUNT_DOWN = 3;

    /**
     * 验证码倒计时60秒
     */
    public static final int SECOND_VERIFY_COUNT_DOWN = 60;

    /**
     * 二维码自动刷新的时间间隔
     */
    public static final int SECOND_QRCODE_REFRESH_AUTO_TIME_TICK = 60;

    /**
     * 手动刷新的倒计时
     */
    public static final int SECOND_QRCODE_REFRESH_MANUAL_COUNT_DOWN = 3;

    public static final String EXTRA_MSG = "msg";

    /**
     * Default number of items requested per page.
     */
    public static final int DEFAULT_PAGE_SIZE = 20;

    /**
     * The request codes 220, 221 and 222 are all distinct, so a result callback can tell which
     * request returned.
     */
    public static final int REQ_CODE_FACE_RECOGNITIONS = 220;
    public static final int REQ_CODE_COMPLAIN_SUBMIT = 221;

    public static final int REQ_CODE_LOGIN=222;
}
