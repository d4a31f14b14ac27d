/*
 * Base fragment that begins a FragmentTransaction in onCreate for subclasses, gives shortcuts to
 * the host activity and application context, and shows short toasts with optional formatting.
 */
package com.pelnenia.LyxBus.uis.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

/**
 * Fragment 基类
 */

public class TntFragment extends Fragment {
    protected FragmentTransaction mTransaction;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Begun once per onCreate from the fragment manager; a transaction can be committed only
        // once, so a subclass that commits it needs a new one for further changes.
        mTransaction = getFragmentManager().beginTransaction();
    }

    /**
     * 获取当前上下文Context
     *
     * @return 返回
     */
    protected Context getActivityContext() {
        return getActivity();
    }

    /**
     * 获取应用上下文
     *
     * @return 返回应用上下文
     */
    protected Context getApplicationContext() {
        // getActivity is null while the fragment is not attached, so this throws
        // NullPointerException then, whereas getActivityContext just returns null.
        return getActivity().getApplicationContext();
    }

    /**
     * 显示消息
     *
     * @param format
     * @param v
     */
    protected void showMessage(String format, Object... v) {
        String text = createMessage(format, v);
        Toast.makeText(getActivityContext(), text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 创建消息
     *
     * @param format
     * @param v
     * @return 返回显示消息
     */
    private String createMessage(String format, Object... v) {
        return v.length == 0 ? format : String.format(format, v);
    }

    /**
     * 获取Fragment的上下文
     *
     * @return 返回
     */
    protected Fragment getFragmentContext() {
        return this;
    }
}
