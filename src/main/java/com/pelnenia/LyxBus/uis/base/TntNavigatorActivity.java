/*
 * Places each subclass layout under a shared toolbar. onCreate inflates a shell layout holding the
 * toolbar and a root container, and the setContentView override sends any other layout into that
 * container instead of replacing the window content, so subclasses must call super.onCreate before
 * setContentView. Activity titles are copied into the toolbar's title view, and helpers swap the
 * views on either side of the toolbar or show a text button on the right.
 */
package com.pelnenia.LyxBus.uis.base;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnenia.LyxBus.R;
import com.pelnenia.LyxBus.views.TntIconText;

import java.util.List;

/**
 * 具有ToolBar的Activity
 */

public class TntNavigatorActivity extends LYXActivity {
    protected Toolbar mTbNavigator;
    protected LinearLayout mLayoutLeftBtns, mLayoutRightBtns;
    protected TntIconText mBtnReturn;
    protected TextView mTvReturn;
    protected TextView mTvRight;
    protected TextView mNavigatorTitle;
    protected LinearLayout mLayoutRoot;
    /**
     * The id that setContentView uses to tell the shell apart from subclass layouts.
     */
    private final int LAYOUT_RESOURCE_ID = R.layout.activity_tnt_navigator;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LAYOUT_RESOURCE_ID);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0才用
            // Status bar icons turn dark and content is laid out under the status bar; the light
            // status bar flag exists only from API 23.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);//设置文字图标为深色
        }
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // Only the shell goes to the real setContentView; the view fields are bound right after,
        // so they stay null before it.
        if (layoutResID == LAYOUT_RESOURCE_ID) {
            super.setContentView(layoutResID);

            mTbNavigator = (Toolbar) findViewById(R.id.tb_navigator);
            mLayoutLeftBtns = (LinearLayout) findViewById(R.id.layout_left_btns);
            mBtnReturn = (TntIconText) findViewById(R.id.btn_return);
            mTvReturn = (TextView) findViewById(R.id.tv_return);
            mLayoutRightBtns = (LinearLayout) findViewById(R.id.layout_right_btns);
            mTvRight = (TextView) findViewById(R.id.tv_right);
            mNavigatorTitle = (TextView) findViewById(R.id.navigator_title);
            mLayoutRoot = (LinearLayout) findViewById(R.id.layout_root);

            // The back icon and the back text both close the activity.
            mBtnReturn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            mTvReturn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

        } else {
            // Inflated without a parent, so the layout's root layout_ attributes are not applied
            // and mLayoutRoot gives the view its default params; mLayoutRoot is null if this runs
            // before super.onCreate.
            View view1 = getLayoutInflater().inflate(layoutResID, null);
            mLayoutRoot.addView(view1);
        }
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // Title changes can arrive before the shell has been bound, while this view is still null.
        if (mNavigatorTitle != null) {
            mNavigatorTitle.setText(title);
        }
    }

    /**
     * 设置顶部标题栏是否隐藏
     *
     * @param hidden true:隐藏;false:显示
     */
    protected void setNavigatorHidden(boolean hidden) {
        if (hidden) {
            mTbNavigator.setVisibility(View.GONE);
        } else {
            mTbNavigator.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置ToolBar左边按钮
     *
     * @param view
     * @param layoutParams
     */
    protected void setToolBarLeft(View view, LinearLayout.LayoutParams layoutParams) {
        // Cleared even when view or params is null, so passing null empties the left side.
        mLayoutLeftBtns.removeAllViews();
        if (view != null && layoutParams != null) {
            mLayoutLeftBtns.addView(view, layoutParams);
        }
    }

    /**
     * 设置ToolBar左边按钮
     *
     * @param view
     * @param layoutParams
     * @param onClickListener
     */
    protected void setToolBarLeft(View view, LinearLayout.LayoutParams layoutParams, View.OnClickListener onClickListener) {
        mLayoutLeftBtns.removeAllViews();
        if (view != null && layoutParams != null) {
            mLayoutLeftBtns.addView(view, layoutParams);
            // The listener goes on the container, so it sees clicks on the added view only when
            // that view does not handle clicks itself.
            mLayoutLeftBtns.setOnClickListener(onClickListener);
        }
    }

    /**
     * 设置子类多个左按钮，当前未实现
     *
     * @param leftBtns
     */
    protected void setToolBarLefts(List<View> leftBtns) {

    }

    /**
     * 设置ToolBar右边按钮
     *
     * @param view
     * @param layoutParams
     */
    protected void setToolBarRight(View view, LinearLayout.LayoutParams layoutParams) {
        mLayoutRightBtns.removeAllViews();
        if (view != null && layoutParams != null) {
            mLayoutRightBtns.addView(view, layoutParams);
        }
    }

    /**
     * 设置子类多个右按钮，当前未实现
     *
     * @param rightBtns
     */
    protected void setToolBarRights(List<View> rightBtns) {
    }

    /**
     * 右边按钮
     *
     * @param leftStr 按钮上显示的文本
     */
    protected void setToolBarRight(String leftStr, View.OnClickListener onClickListener) {
        // Null or empty text hides the right text view and leaves its previous listener in place.
        if (TextUtils.isEmpty(leftStr)) {
            mTvRight.setVisibility(View.GONE);
        } else {
            mTvRight.setVisibility(View.VISIBLE);
            mTvRight.setText(leftStr);
            mTvRight.setOnClickListener(onClickListener);
        }
    }
}
