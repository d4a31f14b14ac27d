/*
 * Stand-in for part of the YD news-feed SDK (a vendor news-content service, not rebuilt): the news page's title bar style.
 */
package com.yd.em;

import java.io.Serializable;

public class EmH5BarStyle implements Serializable {
    public int backgroundColor;
    public int textColor;
}
