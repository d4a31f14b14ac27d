package com.pelnenia.LyxBus.events;

/**
 * 用户登录成功
 */

public class EventUserLogin {

}
