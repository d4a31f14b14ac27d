/*
 * Singleton that starts the system camera, points it at a file in the app's external Pictures
 * folder, and reports the outcome to a listener. init must come before openCamera, because
 * openCamera gets its activity from the listener. The hosting activity must forward its
 * onActivityResult here. The listener and the pending file are shared state, so a second
 * openCamera before the result arrives replaces the file that will be reported.
 */
package com.pelnenia.LyxBus;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 拍照取图：打开相机，照片存到应用的图片目录，结果交给监听者
 */
public class SimpleRxGalleryFinal {
    private static final int REQUEST_CAMERA = 1011;
    private static final String AUTHORITY = "com.pelnenia.LyxBus.fileprovider";
    private static final SimpleRxGalleryFinal INSTANCE = new SimpleRxGalleryFinal();

    private RxGalleryFinalCropListener mListener;
    private File mImageFile;

    public static SimpleRxGalleryFinal get() {
        return INSTANCE;
    }

    /**
     * 是否裁剪；本实现不裁剪，照片原样交回
     */
    public SimpleRxGalleryFinal onCrop(boolean crop) {
        return this;
    }

    public SimpleRxGalleryFinal init(RxGalleryFinalCropListener listener) {
        mListener = listener;
        return this;
    }

    public void openCamera() {
        Activity activity = mListener.getSimpleActivity();
        // The file is named after the current millisecond count, and mkdirs below makes sure the
        // folder exists before the camera writes to it.
        mImageFile = new File(activity.getExternalFilesDir("Pictures"), System.currentTimeMillis() + ".jpg");
        mImageFile.getParentFile().mkdirs();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes to a content URI from FileProvider, which throws if no provider with
        // this authority covers the file; the write-grant flag lets the camera app use that URI.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, AUTHORITY, mImageFile));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            mListener.onCropError("没有可用的相机");
            return;
        }
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CAMERA || mListener == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            // The photo comes from mImageFile rather than from data, since the camera was told
            // where to save it.
            mListener.onCropSuccess(Uri.fromFile(mImageFile));
        } else {
            mListener.onCropCancel();
        }
    }

    public interface RxGalleryFinalCropListener {
        @NonNull
        Activity getSimpleActivity();

        void onCropCancel();

        void onCropSuccess(@Nullable Uri uri);

        void onCropError(@NonNull String errorMsg);
    }
}
