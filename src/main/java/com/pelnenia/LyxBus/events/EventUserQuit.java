package com.pelnenia.LyxBus.events;

/**
 * 用户登出
 */

public class EventUserQuit {
}
