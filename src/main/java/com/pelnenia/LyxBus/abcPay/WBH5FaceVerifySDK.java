/*
 * Singleton that lets a WebView page capture video. It configures the WebView, takes over
 * file-chooser requests that accept video, launches the recorder, and hands the recorded URI back
 * to the page. The WebChromeClient calls one of the two recordVideo methods, which store the
 * page's callback. The activity then forwards onActivityResult to receiveH5FaceVerifyResult, which
 * delivers that callback and clears it. A false return means the request was not for video, and
 * the caller should handle it another way.
 */
package com.pelnenia.LyxBus.abcPay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * H5刷脸：网页设置，以及网页要求录制视频时打开前置摄像头录像，把视频交回网页
 */
public class WBH5FaceVerifySDK {
    private static final int VIDEO_REQUEST = 0x11;
    private static final WBH5FaceVerifySDK INSTANCE = new WBH5FaceVerifySDK();

    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mUploadCallbackAboveL;

    public static WBH5FaceVerifySDK getInstance() {
        return INSTANCE;
    }

    public void setWebViewSettings(WebView webView, Context context) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
    }

    public boolean recordVideoForApiBelow21(ValueCallback<Uri> uploadMsg, String acceptType, Activity activity) {
        // A null accept type or one without "video" returns false at once, and the stored callback
        // is left untouched.
        if (acceptType == null || !acceptType.contains("video")) {
            return false;
        }
        mUploadMessage = uploadMsg;
        recordVideo(activity);
        return true;
    }

    public boolean recordVideoForApi21(WebView webView, ValueCallback<Uri[]> filePathCallback, Activity activity,
                                       WebChromeClient.FileChooserParams fileChooserParams) {
        for (String type : fileChooserParams.getAcceptTypes()) {
            if (type != null && type.contains("video")) {
                mUploadCallbackAboveL = filePathCallback;
                recordVideo(activity);
                return true;
            }
        }
        return false;
    }

    private void recordVideo(Activity activity) {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // EXTRA_VIDEO_QUALITY 1 asks the recorder for high quality.
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
        activity.startActivityForResult(intent, VIDEO_REQUEST);
    }

    /**
     * 录像结果交回网页；不是录像的请求返回false
     */
    public boolean receiveH5FaceVerifyResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != VIDEO_REQUEST) {
            return false;
        }
        // A cancelled or failed recording yields null, which is still passed on so that the page's
        // chooser callback is always completed.
        Uri result = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
        if (mUploadCallbackAboveL != null) {
            mUploadCallbackAboveL.onReceiveValue(result == null ? null : new Uri[]{result});
            // Clearing each callback after use means every request is answered once; if both
            // callbacks are set, the array form wins.
            mUploadCallbackAboveL = null;
        } else if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        }
        return true;
    }
}
