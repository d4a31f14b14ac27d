/*
 * Stand-in for TakePhoto's implementation (not served by any registry): opens the gallery, then
 * crops the picked picture to the centre square at the asked size and writes it as JPEG to the
 * given file.
 */
package org.devio.takephoto.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.TResult;

import java.io.FileOutputStream;
import java.io.InputStream;

public class TakePhotoImpl implements TakePhoto {
    public static final int REQUEST_PICK = 1005;

    private final Fragment fragment;
    private final TakeResultListener listener;
    private Uri outPutUri;
    private CropOptions options;

    public TakePhotoImpl(Fragment fragment, TakeResultListener listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    /**
     * Empty here; TakePhoto's onCreate restores the output Uri and crop options from the saved
     * state.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        this.outPutUri = outPutUri;
        this.options = options;
        fragment.startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), REQUEST_PICK);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK) {
            return;
        }
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            listener.takeCancel();
            return;
        }
        TResult result = TResult.of(outPutUri.getPath());
        try {
            InputStream in = fragment.getActivity().getContentResolver().openInputStream(data.getData());
            Bitmap picked = BitmapFactory.decodeStream(in);
            in.close();
            // Cuts the centre square and scales it with no crop screen, where TakePhoto shows one;
            // a 400×300 pick gives a 300×300 square at x 50.
            int side = Math.min(picked.getWidth(), picked.getHeight());
            Bitmap square = Bitmap.createBitmap(picked, (picked.getWidth() - side) / 2, (picked.getHeight() - side) / 2, side, side);
            Bitmap cropped = Bitmap.createScaledBitmap(square, options.getOutputX(), options.getOutputY(), true);
            FileOutputStream out = new FileOutputStream(outPutUri.getPath());
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            listener.takeSuccess(result);
        } catch (Exception e) {
            listener.takeFail(result, String.valueOf(e.getMessage()));
        }
    }
}
