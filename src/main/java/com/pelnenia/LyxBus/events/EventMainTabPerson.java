package com.pelnenia.LyxBus.events;

/**
 * 切换页面tab到个人中心
 */

public class EventMainTabPerson {
}
