/*
 * A fragment that shows a WebView for the URL passed to newInstance, with the AndroidJs bridge
 * exposed as "android". Only links on the same host as mUrl load inside it; other links open
 * through ACTION_VIEW. Views are bound and set up inside the view-created callback given to
 * TntCacheFragment.setContentView. After that the reloadUrl methods can reload or switch the page,
 * and onActivityResult passes successful logins to the bridge.
 */
package com.pelnenia.LyxBus.uis.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelnenia.LyxBus.R;
import com.pelnenia.LyxBus.globals.Const;
import com.pelnenia.LyxBus.js.AndroidJs;
import com.pelnenia.LyxBus.models.data.DataModel;
import com.pelnenia.LyxBus.uis.base.TntCacheFragment;

public class WebFragment extends TntCacheFragment {

    /**
     * Private key: newInstance writes the URL under it and initDatas reads it back from the
     * arguments.
     */
    private static final String EXTRA_URL = "url";

    @BindView(R.id.wv_main)
    WebView mWvMain;

    private AndroidJs mAndroidJs;

    private String mUrl;

    Unbinder unbinder;

    public static WebFragment newInstance(String url) {
        WebFragment webFragment = new WebFragment();

        Bundle args = new Bundle();
        args.putString(EXTRA_URL, url);
        webFragment.setArguments(args);

        return webFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Setup runs inside this callback, with binding first so that mWvMain is set before
        // initViews uses it.
        return setContentView(inflater, container, R.layout.fragment_web, new IFirstViewCreated() {
            @Override
            public void onFirstViewCreated(View view) {
                unbinder = ButterKnife.bind(getFragmentContext(), view);
                initDatas();
                initViews();
            }
        });
    }

    private void initDatas() {
        if (getArguments() != null) {
            mUrl = getArguments().getString(EXTRA_URL);
        }
    }

    private void initViews() {
        WebSettings webSettings = mWvMain.getSettings();                 //WebSettings网页参数设置
        webSettings.setJavaScriptEnabled(true);                    //支持javascript

        mAndroidJs = new AndroidJs(getActivity(), mWvMain);
        mWvMain.addJavascriptInterface(mAndroidJs, "android");    //添加js监听 这样html就能调用客户端
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // A null URL leaves the WebView blank until reloadUrl(String) supplies one.
        if (mUrl != null) {
            mWvMain.loadUrl(mUrl);                                       //载入网页
        }
        mWvMain.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only pages of the host this screen opened get the JS bridge; any other opens in the browser.
                if (!TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(mUrl).getHost())) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } else {
                    view.loadUrl(url);
                }
                return true;
            }
        });
    }

    /**
     * Replacing mUrl also moves the host that shouldOverrideUrlLoading compares against, and it
     * becomes the page that reloadUrl() reloads.
     */
    public void reloadUrl(String url) {
        this.mUrl = url;
        mWvMain.loadUrl(mUrl);
    }

    /**
     * Needs the view to have been set up already, because mWvMain is bound only in
     * onFirstViewCreated.
     */
    public void reloadUrl() {
        mWvMain.loadUrl(mUrl);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful login results are handled here. The user data is gathered with the same
        // "" defaults as WebActivity, and every result then goes on to super.
        if (requestCode == Const.REQ_CODE_LOGIN && resultCode == Activity.RESULT_OK) {

            DataModel dataModel = DataModel.getInstance();
            String userNo = dataModel.getUserNo();
            String tel = "";
            String userName = "";
            if (dataModel.getUserMessage() != null) {
                tel = TextUtils.isEmpty(dataModel.getUserMessage().getTel()) ? "" : dataModel.getUserMessage().getTel();
                userName = TextUtils.isEmpty(dataModel.getUserMessage().getUserName()) ? "" : dataModel.getUserMessage().getUserName();
            }

            mAndroidJs.loginResult(userNo, tel, userName);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

}
