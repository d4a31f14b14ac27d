/*
 * Runs three checks in turn and returns false at the first that fails.
 */
package com.symetor.facelib.util;

/**
 * 身份证号码校验
 */
public class StringUtil {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    /**
     * 18位居民身份证号：前17位为数字，出生日期有效，第18位为按GB 11643加权得出的校验码
     */
    public static boolean isIdCardNum(String idCard) {
        if (idCard == null || !idCard.matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyyMMdd");
        // Non-lenient parsing rejects dates such as a 30th of February instead of rolling them
        // over.
        format.setLenient(false);
        try {
            format.parse(idCard.substring(6, 14));
        } catch (java.text.ParseException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
        }
        // Seventeen 1s give a weighted sum of 100, and 100 % 11 = 1; CHECK_CODES[1] is '0', so
        // only a final 0 passes.
        return Character.toUpperCase(idCard.charAt(17)) == CHECK_CODES.charAt(sum % 11);
    }
}
