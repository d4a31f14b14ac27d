/*
 * Shows the ride QR code: it fetches a string for the current user from the server and draws it as
 * a QR bitmap. Each load reschedules an automatic reload after a fixed interval, so the code keeps
 * refreshing while the screen is open. The refresh button loads at once and then stays disabled
 * through a per-second countdown. A user who is not logged in goes to login first, and the screen
 * closes if login does not return RESULT_OK.
 */
package com.pelnenia.LyxBus.uis.qrcode;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.pelnenia.LyxBus.R;
import com.pelnenia.LyxBus.globals.Const;
import com.pelnenia.LyxBus.models.api.ApiClient;
import com.pelnenia.LyxBus.models.api.ResponseListener;
import com.pelnenia.LyxBus.models.data.DataModel;
import com.pelnenia.LyxBus.uis.base.TntNavigatorActivity;
import com.pelnenia.LyxBus.uis.common.LoginActivity;

/**
 * 乘车码：服务器给出的内容画成二维码，定时自动刷新，也可手动刷新（刷新后倒计时内不能再点）
 */
public class QrcodeActivity extends TntNavigatorActivity {
    /**
     * Side length in pixels of the square bitmap and of the matrix it is drawn from.
     */
    private static final int QRCODE_SIZE = 480;

    private ImageView mIvQrcode;
    private Button mBtnRefresh;
    /**
     * Created with the activity on the main thread, so both the auto refresh and the countdown
     * ticks run on the main thread, where they update views.
     */
    private final Handler mHandler = new Handler();
    /**
     * Seconds left before the refresh button is enabled again.
     */
    private int mCountDown;

    private final Runnable mAutoRefresh = new Runnable() {
        @Override
        public void run() {
            loadQrcode();
        }
    };

    private final Runnable mCountDownTick = new Runnable() {
        @Override
        public void run() {
            // Decrements before testing. Starting from N, the label shows N-1 down to 1 at
            // one-second steps, and the button re-enables on the tick that reaches 0, about N
            // seconds after the click.
            if (--mCountDown > 0) {
                mBtnRefresh.setText(getString(R.string.qrcode_btn_refresh_count_down, mCountDown));
                mHandler.postDelayed(this, 1000);
            } else {
                mBtnRefresh.setEnabled(true);
                mBtnRefresh.setText(R.string.qrcode_btn_refresh);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode);
        setTitle(R.string.qrcode_title);
        mIvQrcode = (ImageView) findViewById(R.id.iv_qrcode);
        mBtnRefresh = (Button) findViewById(R.id.btn_refresh);
        mBtnRefresh.setText(R.string.qrcode_btn_refresh);
        mBtnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the button keeps a second countdown from being queued while one is
                // running.
                mBtnRefresh.setEnabled(false);
                mCountDown = Const.SECOND_QRCODE_REFRESH_MANUAL_COUNT_DOWN;
                mBtnRefresh.setText(getString(R.string.qrcode_btn_refresh_count_down, mCountDown));
                mHandler.postDelayed(mCountDownTick, 1000);
                loadQrcode();
            }
        });
        if (DataModel.getInstance().alreadyLogin()) {
            loadQrcode();
        } else {
            // The login result arrives in onActivityResult, which either loads the code or closes
            // the screen.
            startActivityForResult(new Intent(this, LoginActivity.class), Const.REQ_CODE_LOGIN);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Const.REQ_CODE_LOGIN) {
            if (resultCode == RESULT_OK) {
                loadQrcode();
            } else {
                // Without a successful login there is no user to show a code for, so the screen
                // closes.
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Removes both pending runnables so neither fires after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void loadQrcode() {
        // Removing before reposting keeps a single pending auto refresh, whether this load came
        // from the timer, the button or login.
        mHandler.removeCallbacks(mAutoRefresh);
        // Scheduled before the request, so the auto refresh keeps its schedule even if this fetch
        // fails.
        mHandler.postDelayed(mAutoRefresh, Const.SECOND_QRCODE_REFRESH_AUTO_TIME_TICK * 1000L);
        ApiClient.getInstance().getQrcode(DataModel.getInstance().getUserNo(), this, new ResponseListener<String>() {
            @Override
            public void onSuccess(String msg, String content) {
                try {
                    mIvQrcode.setImageBitmap(encode(content));
                } catch (WriterException e) {
                    // An encoding failure leaves the previous code on screen and shows the error
                    // message.
                    showMessage(e.getMessage());
                }
            }

            @Override
            public void onFail(String msg) {
                showMessage(msg);
            }
        });
    }

    private static Bitmap encode(String content) throws WriterException {
        // QRCodeWriter scales the code to the requested size and includes its default quiet-zone
        // margin.
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, QRCODE_SIZE, QRCODE_SIZE);
        int[] pixels = new int[QRCODE_SIZE * QRCODE_SIZE];
        for (int y = 0; y < QRCODE_SIZE; y++) {
            for (int x = 0; x < QRCODE_SIZE; x++) {
                // Row-major fill at index y*480+x: set modules become black and all others white.
                pixels[y * QRCODE_SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        // RGB_565 has no alpha, which a two-color code does not need, and uses half the memory of
        // ARGB_8888.
        return Bitmap.createBitmap(pixels, QRCODE_SIZE, QRCODE_SIZE, Bitmap.Config.RGB_565);
    }
}
