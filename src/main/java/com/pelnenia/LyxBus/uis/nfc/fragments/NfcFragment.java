/*
 * Base for the NFC recharge steps: each step receives the card to work on through setCard.
 */
package com.pelnenia.LyxBus.uis.nfc.fragments;

import com.pelnenia.LyxBus.nfc.card.JiangSuCard;
import com.pelnenia.LyxBus.uis.base.TntCacheFragment;

public abstract class NfcFragment extends TntCacheFragment {
    protected JiangSuCard mCard;

    public abstract void setCard(JiangSuCard card);
}
