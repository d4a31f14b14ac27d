/*
 * Home entry that switches the main activity to tab 2 with no login check, and supplies its icon
 * and label string resources.
 */
package com.pelnenia.LyxBus.uis.index.items;

import com.pelnenia.LyxBus.R;
import com.pelnenia.LyxBus.uis.index.IndexFragment;

/**
 * 线路规划：切换到线路页
 */
public class RouteItem extends IndexItem {
    public RouteItem(IndexFragment fragment) {
        super(fragment);
    }

    @Override
    public void goAction() {
        toTab(2);
    }

    @Override
    public int getIconStrRes() {
        return R.string.index_icon_route;
    }

    @Override
    public int getTextStrRes() {
        return R.string.index_text_route;
    }
}
