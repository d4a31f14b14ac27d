/*
 * Stand-in for part of the YD news-feed SDK (a vendor news-content service, not rebuilt): the news list's text style.
 */
package com.yd.em;

public class EmTextStyle {
    public int titleSize = 16;
    public int titleColor = 0xFF333333;
}
