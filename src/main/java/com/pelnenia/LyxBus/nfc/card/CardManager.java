/*
 * Supplies the filters for NFC foreground dispatch, limited to tags that expose IsoDep, and wraps
 * a discovered tag as a JiangSuCard.
 */
package com.pelnenia.LyxBus.nfc.card;

import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Parcelable;

/**
 * 前台分发的过滤条件，以及从NFC标签得到公交卡
 */
public class CardManager {
    public static final IntentFilter[] FILTERS = {new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED)};
    public static final String[][] TECHLISTS = {{IsoDep.class.getName()}};

    /**
     * 只有支持IsoDep的标签才是公交卡，其他返回null
     */
    public static JiangSuCard load(Parcelable parcelable) {
        if (!(parcelable instanceof Tag)) {
            return null;
        }
        IsoDep isoDep = IsoDep.get((Tag) parcelable);
        // The tag's id bytes become the card's UID as an uppercase hex string.
        return isoDep == null ? null : new JiangSuCard(((Tag) parcelable).getId(), isoDep);
    }
}
