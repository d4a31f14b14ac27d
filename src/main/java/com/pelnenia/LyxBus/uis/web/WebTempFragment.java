/*
 * A fragment that shows either a placeholder layout or a bridged WebView, depending on whether
 * mUrl holds text when the view is first created. In the WebView case the setup matches
 * WebFragment: JavaScript and DOM storage are on, AndroidJs is exposed as "android", and links on
 * other hosts open through ACTION_VIEW.
 */
package com.pelnenia.LyxBus.uis.web;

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
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelnenia.LyxBus.R;
import com.pelnenia.LyxBus.js.AndroidJs;
import com.pelnenia.LyxBus.uis.base.TntCacheFragment;

public class WebTempFragment extends TntCacheFragment {

    @BindView(R.id.wv_main)
    WebView mWvMain;

    @BindView(R.id.layout_empty)
    LinearLayout mLayoutEmpty;

    /**
     * Read only by initViews and by the host test in shouldOverrideUrlLoading.
     */
    private String mUrl;

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(inflater, container, R.layout.fragment_web_temp, new IFirstViewCreated() {
            @Override
            public void onFirstViewCreated(View view) {
                // Binding must come before initViews, which reads both mLayoutEmpty and mWvMain.
                unbinder = ButterKnife.bind(getFragmentContext(), view);
                initDatas();
                initViews();
            }
        });
    }

    private void initDatas() {

    }

    private void initViews() {
        // A null or empty URL shows the placeholder and skips all WebView setup, so no bridge or
        // WebViewClient is installed.
        if (TextUtils.isEmpty(mUrl)) {
            mLayoutEmpty.setVisibility(View.VISIBLE);
        } else {
            mLayoutEmpty.setVisibility(View.GONE);
            WebSettings webSettings = mWvMain.getSettings();                 //WebSettings网页参数设置
            webSettings.setJavaScriptEnabled(true);                    //支持javascript

            // The bridge is not kept in a field, so nothing in this fragment can call back into it
            // later.
            mWvMain.addJavascriptInterface(new AndroidJs(getActivity(), mWvMain), "android");    //添加js监听 这样html就能调用客户端
            webSettings.setDomStorageEnabled(true);
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            mWvMain.loadUrl(mUrl);                                       //载入网页
            // Returning true routes every navigation through the same-host test, comparing each
            // link's host with mUrl's.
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
    }


}
