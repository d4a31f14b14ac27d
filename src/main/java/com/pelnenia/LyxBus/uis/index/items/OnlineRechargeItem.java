/*
 * Home entry that starts YKRechargeActivity only after checkLogin passes. When the user is not
 * logged in, checkLogin routes to login and nothing else starts.
 */
package com.pelnenia.LyxBus.uis.index.items;

import com.pelnenia.LyxBus.R;
import com.pelnenia.LyxBus.uis.recharge.YKRechargeActivity;
import com.pelnenia.LyxBus.uis.index.IndexFragment;

/**
 * 在线充值：登录后进入
 */
public class OnlineRechargeItem extends IndexItem {
    public OnlineRechargeItem(IndexFragment fragment) {
        super(fragment);
    }

    @Override
    public void goAction() {
        if (checkLogin()) {
            start(YKRechargeActivity.class);
        }
    }

    @Override
    public int getIconStrRes() {
        return R.string.index_icon_online_recharge;
    }

    @Override
    public int getTextStrRes() {
        return R.string.index_text_online_recharge;
    }
}
