/*
 * Home entry that switches the main activity to tab 1 with no login check, and supplies its icon
 * and label string resources.
 */
package com.pelnenia.LyxBus.uis.index.items;

import com.pelnenia.LyxBus.R;
import com.pelnenia.LyxBus.uis.index.IndexFragment;

/**
 * 公交查询：切换到公交页
 */
public class BusQueryItem extends IndexItem {
    public BusQueryItem(IndexFragment fragment) {
        super(fragment);
    }

    @Override
    public void goAction() {
        toTab(1);
    }

    @Override
    public int getIconStrRes() {
        return R.string.index_icon_bus_query;
    }

    @Override
    public int getTextStrRes() {
        return R.string.index_text_bus_query;
    }
}
