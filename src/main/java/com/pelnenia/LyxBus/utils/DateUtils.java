/*
 * A fresh SimpleDateFormat per call, using the default locale, so calls share no formatter state.
 */
package com.pelnenia.LyxBus.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期格式化
 */
public class DateUtils {
    public static String stringFromDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }
}
