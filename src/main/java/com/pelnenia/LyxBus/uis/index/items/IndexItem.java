/*
 * Base for home-screen entries. Each entry holds the IndexFragment it acts for and exposes icon
 * and label string resources. It implements goAction with the helpers here, which require login,
 * start an activity or switch the main activity's tab.
 */
package com.pelnenia.LyxBus.uis.index.items;

import android.content.Intent;
import android.support.annotation.StringRes;

import com.pelnenia.LyxBus.models.data.DataModel;
import com.pelnenia.LyxBus.uis.index.IndexFragment;
import com.pelnenia.LyxBus.uis.main.MainActivity;

/**
 * 首页功能入口：图标、文字与点击后的动作
 */
public abstract class IndexItem {
    protected IndexFragment mFragment;

    public IndexItem(IndexFragment fragment) {
        mFragment = fragment;
    }

    public abstract void goAction();

    @StringRes
    public abstract int getIconStrRes();

    @StringRes
    public abstract int getTextStrRes();

    /**
     * 需要登录的入口：未登录时先去登录
     */
    protected boolean checkLogin() {
        // Returns false after starting login, so callers skip their action.
        if (!DataModel.getInstance().alreadyLogin()) {
            mFragment.toLogin();
            return false;
        }
        return true;
    }

    protected void start(Class<?> activity) {
        mFragment.startActivity(new Intent(mFragment.getActivity(), activity));
    }

    /**
     * Assumes the fragment's activity is MainActivity; the cast throws otherwise.
     */
    protected void toTab(int position) {
        ((MainActivity) mFragment.getActivity()).toTab(position);
    }
}
