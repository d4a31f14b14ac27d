package com.pelnenia.LyxBus.events;

/**
 * 切换页面Tab到我的钱包
 */

public class EventMainTabWallet {
}
