package com.pelnenia.LyxBus.uis.index.items;

import com.pelnenia.LyxBus.R;
import com.pelnenia.LyxBus.events.EventMainTabWallet;
import org.greenrobot.eventbus.EventBus;
import com.pelnenia.LyxBus.uis.index.IndexFragment;

/**
 * 消费记录：登录后进入我的钱包
 */
public class TransactionsItem extends IndexItem {
    public TransactionsItem(IndexFragment fragment) {
        super(fragment);
    }

    @Override
    public void goAction() {
        if (checkLogin()) {
            toTab(3);
            EventBus.getDefault().post(new EventMainTabWallet());
        }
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
