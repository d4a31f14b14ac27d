package com.pelnenia.LyxBus.events;

/**
 * 用户是否有消息未读的事件
 */

public class EventUserMessageUpdate {
}
