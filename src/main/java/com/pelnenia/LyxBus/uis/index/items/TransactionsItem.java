/*
 * Home entry with its own icon and label but BalanceItem's goAction: it checks login, switches to
 * tab 3 and posts the wallet event.
 */
package com.pelnenia.LyxBus.uis.index.items;

import com.pelnenia.LyxBus.R;
import com.pelnenia.LyxBus.uis.index.IndexFragment;

/**
 * 消费记录：与余额一样，登录后进入我的钱包
 */
public class TransactionsItem extends BalanceItem {
    public TransactionsItem(IndexFragment fragment) {
        super(fragment);
    }

    @Override
    public int getIconStrRes() {
        return R.string.index_icon_transactions;
    }

    @Override
    public int getTextStrRes() {
        return R.string.index_text_transactions;
    }
}
