package com.pelnenia.LyxBus.models.api.bean;

/**
 * 投诉：与消息同样的标题、内容与时间
 */
public class Complain extends Msg {
}
