/*
 * One public String field, null until set, with no logic.
 */
package com.symetor.facelib.bean;

/**
 * 活体检测动作数
 */
public class liveActNo {
    public String liveActNo;
}
