/*
 * A placeholder screen that reuses the web activity layout but loads nothing. It binds the views,
 * sets an empty title and always shows the placeholder layout.
 */
package com.pelnenia.LyxBus.uis.web;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnenia.LyxBus.R;
import com.pelnenia.LyxBus.uis.base.TntNavigatorActivity;

public class WebTempActivity extends TntNavigatorActivity {

    @BindView(R.id.wv_main)
    WebView mWvMain;

    @BindView(R.id.layout_empty)
    LinearLayout mLayoutEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);

        initDatas();
        initViews();
    }

    private void initDatas() {

    }

    private void initViews() {
        setTitle("");

        // Shown unconditionally, since no URL is read and the WebView is never configured.
        mLayoutEmpty.setVisibility(View.VISIBLE);
    }
}
