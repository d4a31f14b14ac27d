/*
 * Declares how a second-level personal page's title bar looks: each subclass supplies a title
 * string, and by default gets a back button but no right button, text or click handler.
 */
package com.pelnenia.LyxBus.uis.base;

import android.support.annotation.StringRes;
import android.view.View;

/**
 * 个人中心二级页面RightText基类
 */
public abstract class BasePersonalSubFragment extends TntCacheFragment {
    // 标题栏
    @StringRes
    public abstract int getTitle();

    // 是否有返回键
    public boolean hasReturn() {
        return true;
    }

    // 是否有右按钮
    public boolean hasRight() {
        return false;
    }

    // 右按钮文本
    @StringRes
    public int getRightText() {
        return 0;
    }

    // 点击事件
    public View.OnClickListener getRightClick() {
        return null;
    }
}
