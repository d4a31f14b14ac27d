/*
 * Shadows Camera.takePicture for tests that list this class in their Robolectric shadows. A
 * picture request gets an encoded JPEG at once, from face(), instead of going to camera hardware.
 */
package com.pelnenia.LyxBus;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;

/**
 * The host's camera: a picture of what is in front of it, a face, delivered as JPEG.
 */
@Implements(Camera.class)
public class CameraScene extends ShadowCamera {
    @RealObject
    private Camera camera;

    /** The JPEG the camera sees. */
    public static byte[] face() {
        // A 64×48 bitmap filled with a single colour is compressed at quality 90. Each call
        // encodes the same input again, so a test can enroll face() and expect the captured
        // picture to match.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(224, 172, 105));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    @Override
    @Implementation
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        // Both callbacks run synchronously on the caller's thread. The raw callback is never
        // called.
        if (shutter != null) {
            shutter.onShutter();
        }
        if (jpeg != null) {
            // camera is the real object behind this shadow, so the callback receives the Camera
            // that the app holds.
            jpeg.onPictureTaken(face(), camera);
        }
    }
}
