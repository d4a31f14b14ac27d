/*
 * Captures a face photo with the front camera, uploads it, and finishes with RESULT_OK when the
 * server accepts it. The surface callbacks drive the camera through CameraUtils: surfaceCreated
 * opens the camera and resizes the preview view, surfaceChanged attaches the display, and
 * surfaceDestroyed releases the camera. onResume and onPause only start and stop the preview. A
 * tap on the capture button takes a JPEG, rotates it by (360 − mOrientation) % 360, writes it to
 * the cache directory and posts it. The preview is restarted after each capture, and the file is
 * deleted in both upload callbacks.
 */
package com.pelnenia.LyxBus.uis.personal.face_recognitions;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.CloseUtils;
import com.pelnenia.LyxBus.R;
import com.pelnenia.LyxBus.globals.AppParam;
import com.pelnenia.LyxBus.models.api.ApiClient;
import com.pelnenia.LyxBus.models.api.ResponseListener;
import com.pelnenia.LyxBus.models.api.face_recognitions.FaceRecognitionsRequest;
import com.pelnenia.LyxBus.models.data.DataModel;
import com.pelnenia.LyxBus.uis.base.TntNavigatorActivity;
import com.pelnenia.LyxBus.utils.CameraUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 刷脸采集
 */
public class FaceRecognitionCollectActivity extends TntNavigatorActivity implements
        SurfaceHolder.Callback {

    @BindView(R.id.view_camera)
    SurfaceView mViewCamera;

    private SurfaceHolder mSurfaceHolder;
    /**
     * Preview rotation in degrees, computed once in initViews. saveImg derives the photo rotation
     * from it: 90 gives 270, and 0 gives (360 − 0) % 360 = 0.
     */
    private int mOrientation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_recognition);

        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        setTitle(R.string.recognition_collect_title);

        // Registering the callback here means the camera is opened only once the surface exists,
        // in surfaceCreated, not during onCreate.
        mOrientation = CameraUtils.calculateCameraPreviewOrientation(this);
        mSurfaceHolder = mViewCamera.getHolder();
        mSurfaceHolder.addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with stopPreview in onPause. The camera itself stays open until surfaceDestroyed
        // releases it.
        CameraUtils.startPreview();
    }

    @Override
    protected void onPause() {
        super.onPause();
        CameraUtils.stopPreview();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The view's current size is both the size requested from the camera and the base width
        // for the view's new height.
        float w = mViewCamera.getWidth();
        float h = mViewCamera.getHeight();
        int targetW = (int) w;
        int targetH = (int) h;
        CameraUtils.openFrontalCamera(targetW, targetH, 30);
        Camera.Size size = CameraUtils.getPreviewSize();
        // Keeps the preview's aspect ratio at the view's width. For a 1080 px wide view and a
        // 1280x720 preview size, 1080 / 1280 * 720 = 607.5, so the view becomes 1080 x 607 after
        // the int cast.
        float _h = w / size.width * size.height;
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(targetW, (int) _h);
        // Centering keeps the resized preview in the middle of its RelativeLayout parent whether
        // its height shrinks or grows.
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        mViewCamera.setLayoutParams(params);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // SurfaceHolder.Callback calls this at least once after surfaceCreated, so the display is
        // attached only after the camera was opened there.
        CameraUtils.startPreviewDisplay(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Releasing here rather than in onPause keeps the camera open while the surface lives. A
        // new surface opens it again in surfaceCreated.
        CameraUtils.releaseCamera();
    }

    @OnClick(R.id.tv_take_picture)
    public void takePicture() {
        // The empty shutter callback and the null raw callback leave the JPEG callback as the only
        // one doing work.
        CameraUtils.takePicture(new Camera.ShutterCallback() {
            @Override
            public void onShutter() {

            }
        }, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                // decodeByteArray returns null for bytes it cannot decode. saveImg then returns
                // null and no upload is made.
                Bitmap bm = BitmapFactory.decodeByteArray(data, 0, data.length);
                String filePath = saveImg(bm);
                if (filePath != null) {
                    faceRecognitionsEntry(filePath);
                }
                // Android stops the preview once a picture is taken, so it is restarted here
                // whether or not the save succeeded, letting the user shoot again.
                CameraUtils.startPreview();
            }
        });
    }

    /**
     * Returns the absolute path of the written JPEG, or null when the bitmap is null or writing
     * throws.
     */
    private String saveImg(Bitmap bm) {
        if (null == bm) {
            return null;
        } else {
            // The preview orientation of the front camera is mirrored; the picture turns the other way.
            Bitmap bmp = getRotatedBitmap(bm, (360 - mOrientation) % 360);
            /**系统时间*/
            long cutime = System.currentTimeMillis();
            // The app's own cache, which no other app reads; the file is deleted once uploaded.
            String filename = "/" + cutime + ".jpg";
            // getCacheDir() has no trailing separator, so the name carries the leading slash. A
            // capture at 12345 ms gives <cache>/12345.jpg.
            String filePath = getCacheDir() + filename;
            FileOutputStream fout = null;
            BufferedOutputStream bos = null;
            try {
                fout = new FileOutputStream(filePath);
                bos = new BufferedOutputStream(fout);
                // Quality 100 keeps the most detail in the JPEG at the cost of file size.
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
                bos.close();
                fout.close();
                return filePath;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } finally {
                // Closes both streams again quietly, so they are released even when compress or
                // flush throws before the explicit closes.
                CloseUtils.closeIOQuietly(bos, fout);
            }
        }
    }

    private void faceRecognitionsEntry(final String filePath) {
        // The user number from DataModel fills two request fields. The app, platform and project
        // values come from AppParam.
        FaceRecognitionsRequest request = new FaceRecognitionsRequest(
                "https://sdk.api.setpay.cn/sdk/customer/entry",
                AppParam.LYX_FACE_RECOGNITIONS_APP,
                DataModel.getInstance().getUserNo(),
                DataModel.getInstance().getUserNo(),
                AppParam.LYX_FACE_RECOGNITIONS_PLATFORM,
                AppParam.LYX_FACE_RECOGNITIONS_PROJECT);
        ApiClient.getInstance().faceRecognitionsEntry(request, filePath, this,
                new ResponseListener<Boolean>() {
                    @Override
                    public void onSuccess(String msg, Boolean data) {
                        // The photo is deleted in both callbacks, so a cache file lasts only as
                        // long as its request.
                        new File(filePath).delete();
                        // Only a true result ends the activity with RESULT_OK, which
                        // FaceRecognitionInfosActivity takes as the cue to reload the record. A
                        // false result shows the server message and leaves the camera up for
                        // another try.
                        if (data) {
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            showMessage(msg);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        new File(filePath).delete();
                        showMessage(msg);
                    }
                });
    }

    /**
     * Rotates about the origin, and createBitmap sizes the result to the rotated bounds, so a
     * 640x480 bitmap rotated 270 degrees comes back 480x640. Filtering is off.
     */
    public static Bitmap getRotatedBitmap(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
    }
}
