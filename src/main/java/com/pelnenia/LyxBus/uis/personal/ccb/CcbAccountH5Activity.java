/*
 * Shows the bank account-opening web page for the current user inside the navigator layout.
 * Leaving is intercepted once: the first finish call asks the server for the process status and
 * only then really finishes. It sets RESULT_OK when the status has reached the account stage.
 */
package com.pelnenia.LyxBus.uis.personal.ccb;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelnenia.LyxBus.R;
import com.pelnenia.LyxBus.globals.LyxUrl;
import com.pelnenia.LyxBus.models.api.ApiClient;
import com.pelnenia.LyxBus.models.api.ResponseListener;
import com.pelnenia.LyxBus.models.api.bean.request.ApiRequest;
import com.pelnenia.LyxBus.models.api.bean.result.GetCcbProcessResult;
import com.pelnenia.LyxBus.models.data.DataModel;
import com.pelnenia.LyxBus.uis.base.TntNavigatorActivity;

/**
 * 建行钱包开户H5页。离开时向服务器查询开户进度，已开户则返回RESULT_OK
 */
public class CcbAccountH5Activity extends TntNavigatorActivity {
    /**
     * Set on the first finish so the server check runs only once. A later call, including one made
     * while the request is still pending, closes right away.
     */
    private boolean mChecked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.ccb_account_title);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        mLayoutRoot.addView(webView);
        webView.loadUrl(LyxUrl.getCcbAccountUrl(DataModel.getInstance().getUserNo()));
    }

    @Override
    public void finish() {
        if (mChecked) {
            super.finish();
            return;
        }
        mChecked = true;
        ApiRequest request = new ApiRequest();
        request.addParam("userNo", DataModel.getInstance().getUserNo());
        ApiClient.getInstance().getCcbProcess(this, request, new ResponseListener<GetCcbProcessResult>() {
            @Override
            public void onSuccess(String msg, GetCcbProcessResult result) {
                // A status at or above the account stage counts as opened; a lower one finishes
                // without setting a result.
                if (result.processStatus >= GetCcbProcessResult.PROCESS_STATUS_CCB_ACCOUNT) {
                    setResult(RESULT_OK);
                }
                CcbAccountH5Activity.super.finish();
            }

            @Override
            public void onFail(String msg) {
                // A failed check still closes the screen, just without RESULT_OK.
                CcbAccountH5Activity.super.finish();
            }
        });
    }
}
