/*
 * Home entry that starts QrcodeActivity only when the user is logged in; otherwise checkLogin
 * sends the user to log in first.
 */
package com.pelnenia.LyxBus.uis.index.items;

import com.pelnenia.LyxBus.R;
import com.pelnenia.LyxBus.uis.qrcode.QrcodeActivity;
import com.pelnenia.LyxBus.uis.index.IndexFragment;

/**
 * 乘车码：登录后进入
 */
public class QrcodeItem extends IndexItem {
    public QrcodeItem(IndexFragment fragment) {
        super(fragment);
    }

    @Override
    public void goAction() {
        if (checkLogin()) {
            start(QrcodeActivity.class);
        }
    }

    @Override
    public int getIconStrRes() {
        return R.string.index_icon_qrcode;
    }

    @Override
    public int getTextStrRes() {
        return R.string.index_text_qrcode;
    }
}
