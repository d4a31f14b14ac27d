package com.pelnenia.LyxBus.events;

/**
 * Js调用返回首页的事件
 */

public class EventJSBackToIndex {
}
