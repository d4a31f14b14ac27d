/*
 * Stand-in for the Tendyron ESafe security module (a device, not rebuilt): initialised with the
 * app key, it identifies the app and encrypts, decrypts, signs and MACs through the stand-in
 * security module's keys (stubs.face.SecurityModule, BouncyCastle SM2/SM3/SM4).
 */
package com.tendyron.liveness.motion.util;

import android.content.Context;

import stubs.face.SecurityModule;

public class ESafeUtils {
    public static ESafe esafe;

    public static boolean initESafe(Context context, String appKey) {
        if (appKey == null || appKey.isEmpty()) {
            return false;
        }
        esafe = new ESafe(context.getPackageName());
        return true;
    }

    public static class ESafe {
        private final String appName;

        ESafe(String appName) {
            this.appName = appName;
        }

        public String getSYS_CODE() {
            return "LYX";
        }

        public String getAPP_NAME() {
            return appName;
        }

        public String getMP_CODE() {
            return "01";
        }

        public String getVersion() {
            return "1.0.0";
        }

        public String syyEncrypt(String plain) {
            return SecurityModule.encrypt(plain);
        }

        public String syyDecrypt(String encrypted) {
            return SecurityModule.decrypt(encrypted);
        }

        public String sm2SignData(String data) {
            return SecurityModule.sign(data);
        }

        public String syyHmac(String data) {
            return SecurityModule.hmac(data);
        }
    }
}
