/*
 * Stand-in for the Tendyron liveness SDK's result codes (a vendor SDK no registry serves): codes
 * as text, and the message for each code the face library reports.
 */
package com.tendyron.liveness.motion;

import android.content.Context;

public class ActivityUtils {
    public static String getOtherCode(int code) {
        return String.valueOf(code);
    }

    public static String getNetCode(int code) {
        return "NET" + code;
    }

    public static String getLivenessErrorMessage(int code, Context context) {
        switch (code) {
            case 1201:
                return "缺少相机或存储权限";
            case 1203:
                return "安全模块初始化失败";
            case 1204:
                return "安全模块密钥为空";
            case 4002:
                return "交易码为空";
            case 4008:
                return "返回报文格式错误";
            case 5000:
                return "返回结果与请求不符";
            default:
                return "活体检测失败:" + code;
        }
    }
}
