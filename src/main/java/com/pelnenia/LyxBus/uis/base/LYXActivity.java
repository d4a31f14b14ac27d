package com.pelnenia.LyxBus.uis.base;

/**
 * Lyx中最基类Activity。所有的Activity都应该继承于此Activity。
 */
public class LYXActivity extends TntActivity {
}
