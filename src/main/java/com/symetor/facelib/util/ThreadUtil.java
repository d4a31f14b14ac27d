/*
 * Each call starts a fresh thread and returns without waiting.
 */
package com.symetor.facelib.util;

/**
 * 后台线程
 */
public class ThreadUtil {
    public static void runInThread(Runnable runnable) {
        new Thread(runnable).start();
    }
}
