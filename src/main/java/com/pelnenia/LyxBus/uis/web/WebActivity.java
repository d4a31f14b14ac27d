/*
 * Shows the page named by the launching intent in a WebView. The page gets the AndroidJs bridge
 * under the name "android", the title bar appears only when a title is given, and a placeholder
 * layout replaces everything when no URL arrives. When the page asks for a file, the face-verify
 * SDK is offered the request first. Otherwise the matching ValueCallback is stored, the camera
 * opens through SimpleRxGalleryFinal, and the photo, compressed by Luban by default, is sent back
 * through that callback. onActivityResult sends login results to the bridge, gives other results
 * to the SDK, and passes the rest to the gallery helper.
 */
package com.pelnenia.LyxBus.uis.web;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnenia.LyxBus.R;
import com.pelnenia.LyxBus.SimpleRxGalleryFinal;
import com.pelnenia.LyxBus.abcPay.WBH5FaceVerifySDK;
import com.pelnenia.LyxBus.globals.Const;
import com.pelnenia.LyxBus.js.AndroidJs;
import com.pelnenia.LyxBus.models.data.DataModel;
import com.pelnenia.LyxBus.uis.base.TntNavigatorActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class WebActivity extends TntNavigatorActivity {

    /**
     * Keys under which callers put the page address and the optional title; initDatas reads both
     * from the launching intent.
     */
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";

    @BindView(R.id.wv_main)
    WebView mWvMain;

    @BindView(R.id.layout_empty)
    LinearLayout mLayoutEmpty;

    private AndroidJs mAndroidJs;

    private String mUrl;
    private String mTitle;

    /**
     * With true, the only value set here, takeSuccess compresses the photo before handing it to
     * the page. With false it hands back the camera Uri unchanged.
     */
    private boolean mPhotoCompress = true;

    /**
     * Pending callback from the older openFileChooser path. Every result method answers it and
     * then sets it to null, so a later photo is not sent to a request that is already finished.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Pending callback from onShowFileChooser. Every result method checks this one before
     * mUploadMessage, so when both are set only this one is answered.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // Binding must happen before initViews, because it fills mWvMain and mLayoutEmpty, which
        // initViews uses straight away.
        ButterKnife.bind(this);

        initDatas();
        initViews();
    }

    private void initDatas() {
        mUrl = getIntent().getStringExtra(EXTRA_URL);
        mTitle = getIntent().getStringExtra(EXTRA_TITLE);
    }

    private void initViews() {

        // A null or empty title hides the navigator bar, and any other title is shown in it.
        if (TextUtils.isEmpty(mTitle)) {
            setNavigatorHidden(true);
        } else {
            setNavigatorHidden(false);
            setTitle(mTitle);
        }

        // With a null or empty URL the placeholder shows and the method returns early, so the
        // WebView is never configured, bridged or loaded.
        if (TextUtils.isEmpty(mUrl)) {
            mLayoutEmpty.setVisibility(View.VISIBLE);
            return;
        } else {
            mLayoutEmpty.setVisibility(View.GONE);
        }

        // The face-verify SDK applies its own WebView settings first. The setters below run after
        // it, so wherever they touch the same setting, these values win.
        WBH5FaceVerifySDK.getInstance().setWebViewSettings(mWvMain, getApplicationContext());

        WebSettings webSettings = mWvMain.getSettings();                 //WebSettings网页参数设置
        webSettings.setJavaScriptEnabled(true);                    //支持javascript
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);  // 支持通过JS打开新窗口

        // The bridge keeps this activity and the WebView. onActivityResult later calls loginResult
        // on this same instance.
        mAndroidJs = new AndroidJs(this, mWvMain);
        mWvMain.addJavascriptInterface(mAndroidJs, "android");    //添加js监听 这样html就能调用客户端
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        mWvMain.setWebChromeClient(new MyChromeWebClient());
        mWvMain.loadUrl(mUrl);                                       //载入网页
        // Returning true stops the WebView from navigating on its own, so every link passes this
        // host test. For example, a tel: link has a null host, fails TextUtils.equals, and goes to
        // an ACTION_VIEW intent.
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


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // After a successful login, tel and user name default to "" when the user message is null
        // or the field is empty. userNo is passed as it is.
        if (requestCode == Const.REQ_CODE_LOGIN && resultCode == RESULT_OK) {

            DataModel dataModel = DataModel.getInstance();
            String userNo = dataModel.getUserNo();
            String tel = "";
            String userName = "";
            if (dataModel.getUserMessage() != null) {
                tel = TextUtils.isEmpty(dataModel.getUserMessage().getTel()) ? "" : dataModel.getUserMessage().getTel();
                userName = TextUtils.isEmpty(dataModel.getUserMessage().getUserName()) ? "" : dataModel.getUserMessage().getUserName();
            }

            mAndroidJs.loginResult(userNo, tel, userName);
        } else {
            // Other results go to the face-verify SDK first. When it consumes the result, the
            // method returns without calling the gallery helper or super.
            if (WBH5FaceVerifySDK.getInstance().receiveH5FaceVerifyResult(requestCode, resultCode, data)) {
                return;
            }
        }

        // Reached after a login result or a result the SDK did not consume. This lets the camera
        // result from takePic reach its crop listener.
        SimpleRxGalleryFinal.get().onActivityResult(requestCode, resultCode, data);

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Routes file-input requests from the page. Each entry point first lets the face-verify SDK
     * claim the request; if it does not, the entry point stores the callback in its field and
     * calls takePic.
     */
    public class MyChromeWebClient extends WebChromeClient {

        //扩展浏览器上传文件
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            if (WBH5FaceVerifySDK.getInstance().recordVideoForApiBelow21(uploadMsg, acceptType, WebActivity.this)) {
                return;
            }
            mUploadMessage = uploadMsg;

            takePic();
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            if (WBH5FaceVerifySDK.getInstance().recordVideoForApiBelow21(uploadMsg, acceptType, WebActivity.this)) {
                return;
            }
            mUploadMessage = uploadMsg;

            takePic();

        }

        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public boolean onShowFileChooser(
                WebView webView, ValueCallback<Uri[]> filePathCallback,
                WebChromeClient.FileChooserParams fileChooserParams) {
            // Returning true means this app now owns filePathCallback and must call onReceiveValue
            // on it, which takeSuccess, takeFail or takeCancel later do.
            if (WBH5FaceVerifySDK.getInstance().recordVideoForApi21(webView, filePathCallback, WebActivity.this, fileChooserParams)) {
                return true;
            }
            mUploadCallbackAboveL = filePathCallback;

            takePic();
            return true;
        }
    }

    /**
     * Opens the camera without cropping. A cancel goes to takeCancel, a null Uri or null path goes
     * to takeFail(""), an error goes to takeFail with its message, and anything else goes to
     * takeSuccess.
     */
    private void takePic() {
        SimpleRxGalleryFinal
                .get()
                .onCrop(false)
                .init(new SimpleRxGalleryFinal.RxGalleryFinalCropListener() {
                    @Override
                    public @NonNull
                    Activity getSimpleActivity() {
                        return WebActivity.this;
                    }

                    @Override
                    public void onCropCancel() {
                        takeCancel();
                    }

                    @Override
                    public void onCropSuccess(@Nullable Uri uri) {
                        // The path is checked here because the compress branch of takeSuccess
                        // loads the file by uri.getPath().
                        if (uri == null || uri.getPath() == null) {
                            takeFail("");
                        } else {
                            takeSuccess(uri);
                        }
                    }

                    @Override
                    public void onCropError(@NonNull String errorMsg) {
                        takeFail(errorMsg);
                    }
                })
                .openCamera();
    }

    /**
     * The newer callback receives a one-element Uri array and the older callback a single Uri.
     * Only the first non-null callback is answered, and it is then cleared.
     */
    public void takeSuccess(final Uri uri) {
        if (!mPhotoCompress) {

            List<Uri> resultList = new ArrayList<>();
            resultList.add(uri);

            if (mUploadCallbackAboveL != null) {
                mUploadCallbackAboveL.onReceiveValue(resultList.toArray(new Uri[0]));
                mUploadCallbackAboveL = null;
            } else if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(resultList.get(0));
                mUploadMessage = null;
            }
        } else {
            // 这里压缩图片
            Luban.with(this)
                    .ignoreBy(1024)
                    .load(uri.getPath())                                   // 传入要压缩的图片
                    .setCompressListener(new OnCompressListener() {        // 设置回调
                        @Override
                        public void onStart() {
                            // 压缩开始前调用
                        }

                        @Override
                        public void onSuccess(File file) {
                            List<Uri> resultList = new ArrayList<>();
                            resultList.add(Uri.fromFile(file));

                            if (mUploadCallbackAboveL != null) {
                                mUploadCallbackAboveL.onReceiveValue(resultList.toArray(new Uri[0]));
                                mUploadCallbackAboveL = null;
                            } else if (mUploadMessage != null) {
                                mUploadMessage.onReceiveValue(resultList.get(0));
                                mUploadMessage = null;
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (mUploadCallbackAboveL != null) {
                                mUploadCallbackAboveL.onReceiveValue(null);
                                mUploadCallbackAboveL = null;
                            } else if (mUploadMessage != null) {
                                mUploadMessage.onReceiveValue(null);
                                mUploadMessage = null;
                            }
                        }
                    }).launch();
        }
    }

    /**
     * Answering with null tells the WebView that no file was chosen. Clearing the field lets the
     * next file input from the page be accepted.
     */
    public void takeFail(String msg) {
        Timber.i("takeFail:%s", msg);
        if (mUploadCallbackAboveL != null) {
            mUploadCallbackAboveL.onReceiveValue(null);
            mUploadCallbackAboveL = null;
        } else if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
        }
    }

    /**
     * Same handling as takeFail, logged apart so a user cancel can be told apart from a failure.
     */
    public void takeCancel() {
        Timber.i("takeCancel:");
        if (mUploadCallbackAboveL != null) {
            mUploadCallbackAboveL.onReceiveValue(null);
            mUploadCallbackAboveL = null;
        } else if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
        }
    }

}
