/*
 * Wraps each screen's content in a shared navigator layout: a toolbar with left and right button
 * areas, a title, and a root LinearLayout. Subclasses call setContentView while creating their
 * view. The first call inflates and binds the shell, lets a callback see the new root, and appends
 * the content layout; later calls return the same cached view, detached from any old parent. The
 * title and toolbar setters work on fields that setContentView fills, so they need it to have run
 * first. setTitle tolerates an unbound title view, but the toolbar setters do not check.
 */
package com.pelnenia.LyxBus.uis.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnenia.LyxBus.R;
import com.pelnenia.LyxBus.views.TntIconText;

import java.util.List;

public class TntNavigatorFragment extends TntFragment {
    /**
     * These protected view fields stay null until the first setContentView call binds them from
     * the navigator layout.
     */
    protected Toolbar mTbNavigator;

    protected LinearLayout mLayoutLeftBtns;

    protected TntIconText mBtnReturn;

    protected TextView mTvReturn;

    protected LinearLayout mLayoutRightBtns;

    protected TextView mTvRight;

    protected TextView mNavigatorTitle;

    protected LinearLayout mLayoutRoot;


    /**
     * Cached shell, set once by setContentView and never cleared here, so its views and added
     * content are reused each time the view is created.
     */
    private View mRootView;

    private final int LAYOUT_RESOURCE_ID = R.layout.activity_tnt_navigator;

    /**
     * Default view is a fresh navigator layout with none of the protected fields bound; only
     * setContentView caches the shell and fills those fields.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_tnt_navigator, container, false);
    }

    //使用带Navigator布局的LinearLayout来引入内容界面view，根View只创建一次
    protected View setContentView(LayoutInflater inflater, ViewGroup container, int resId, TntCacheFragment.IFirstViewCreated firstViewCreated) {
        // Only the first call inflates; later calls skip to the detach step and return the same
        // instance with its content intact.
        if (mRootView == null) {
            mRootView = inflater.inflate(LAYOUT_RESOURCE_ID, container, false);

            // The callback runs before the fields are looked up, so it sees the raw shell and
            // cannot rely on the protected fields yet.
            firstViewCreated.onFirstViewCreated(mRootView);

            mTbNavigator = (Toolbar) mRootView.findViewById(R.id.tb_navigator);
            mLayoutLeftBtns = (LinearLayout) mRootView.findViewById(R.id.layout_left_btns);
            mBtnReturn = (TntIconText) mRootView.findViewById(R.id.btn_return);
            mTvReturn = (TextView) mRootView.findViewById(R.id.tv_return);
            mLayoutRightBtns = (LinearLayout) mRootView.findViewById(R.id.layout_right_btns);
            mTvRight = (TextView) mRootView.findViewById(R.id.tv_right);
            mNavigatorTitle = (TextView) mRootView.findViewById(R.id.navigator_title);
            mLayoutRoot = (LinearLayout) mRootView.findViewById(R.id.layout_root);

            // The content is inflated without a parent, so its root layout_ attributes are not
            // applied against mLayoutRoot; it is appended after whatever the shell already holds
            // there.
            mLayoutRoot.addView(this.getLayoutInflater().inflate(resId, null));
        }

        // A view can have only one parent; if the cached root is still attached to an earlier
        // container, it is removed so the caller can attach it again without an
        // IllegalStateException.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }

        return mRootView;
    }

    //设置标题
    protected void setTitle(String title) {
        // Null until setContentView has run, in which case the title is silently dropped.
        if (mNavigatorTitle != null) {
            mNavigatorTitle.setText(title);
        }
    }

    //设置标题
    protected void setTitle(@StringRes int titleId) {
        if (mNavigatorTitle != null) {
            mNavigatorTitle.setText(titleId);
        }
    }


    /**
     * ToolBar
     */
    //toolbar的左侧图标按钮
    protected void setToolBarLeft(final View iconView, LinearLayout.LayoutParams layoutParams) {
        // Clearing first means a null view or params empties the left area instead of keeping the
        // old button.
        mLayoutLeftBtns.removeAllViews();
        if (iconView == null || layoutParams == null) {
            return;
        }
        mLayoutLeftBtns.addView(iconView, layoutParams);
    }

    protected void setToolBarLeft(final View iconView, LinearLayout.LayoutParams layoutParams, View.OnClickListener listener) {
        mLayoutLeftBtns.removeAllViews();
        if (iconView == null || layoutParams == null) {
            return;
        }
        mLayoutLeftBtns.addView(iconView, layoutParams);
        // The listener goes on the container, not on iconView, so a tap anywhere in the left area
        // fires it; the two-argument overload does not reset it.
        mLayoutLeftBtns.setOnClickListener(listener);
    }

    protected void setToolBarLefts(List<View> views) {

    }

    //toolbar的右侧按钮
    protected void setToolBarRight(final View iconView, LinearLayout.LayoutParams layoutParams) {
        mLayoutRightBtns.removeAllViews();
        if (iconView == null || layoutParams == null) {
            return;
        }
        mLayoutRightBtns.addView(iconView, layoutParams);
    }

    //toolbar的右侧文字按钮，文字为空时隐藏
    protected void setToolBarRight(String str, View.OnClickListener listener) {
        // An empty or null string hides the text button; its previous text and listener are not
        // cleared.
        if (TextUtils.isEmpty(str)) {
            mTvRight.setVisibility(View.GONE);
        } else {
            mTvRight.setVisibility(View.VISIBLE);
            mTvRight.setText(str);
            mTvRight.setOnClickListener(listener);

        }
    }

    protected void setToolBarRights(List<View> views) {

    }
}
