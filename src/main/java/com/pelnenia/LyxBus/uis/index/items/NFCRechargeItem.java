/*
 * Home entry that starts NfcEntryActivity directly, without a login check, and supplies its icon
 * and label strings.
 */
package com.pelnenia.LyxBus.uis.index.items;

import com.pelnenia.LyxBus.R;
import com.pelnenia.LyxBus.uis.nfc.NfcEntryActivity;
import com.pelnenia.LyxBus.uis.index.IndexFragment;

/**
 * NFC充值入口
 */
public class NFCRechargeItem extends IndexItem {
    public NFCRechargeItem(IndexFragment fragment) {
        super(fragment);
    }

    @Override
    public void goAction() {
        start(NfcEntryActivity.class);
    }

    @Override
    public int getIconStrRes() {
        return R.string.index_icon_nfc;
    }

    @Override
    public int getTextStrRes() {
        return R.string.index_text_nfc;
    }
}
