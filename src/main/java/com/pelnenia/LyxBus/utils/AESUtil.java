/*
 * Forwards the text and key to an SDK helper; its failures reach the caller as a checked
 * Exception.
 */
package com.pelnenia.LyxBus.utils;

import com.lanverix.sdk.util.AESECBPKCS5PaddingUtil;

/**
 * AES/ECB/PKCS5Padding加密，结果为Base64文本
 */
public class AESUtil {
    public static String encrypt(String plain, String key) throws Exception {
        return AESECBPKCS5PaddingUtil.encryptToBase64String(plain, key);
    }
}
