/*
 * Shows the user's face recognition record and balance, and lets the user switch the feature on or
 * off or capture a new face. onCreate starts two independent requests: faceRecognitionsCus loads
 * the first record into mFaceRecognition and the UI, and getBalance fills in the balance. The
 * switch button and the collect row both read that cached record. Before it loads, or when none
 * exists, a switch tap does nothing and the collect row goes straight to capture. A capture that
 * ends with RESULT_OK triggers a reload of the record.
 */
package com.pelnenia.LyxBus.uis.personal.face_recognitions;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelnenia.LyxBus.R;
import com.pelnenia.LyxBus.dialog.DialogUtils;
import com.pelnenia.LyxBus.globals.AppParam;
import com.pelnenia.LyxBus.globals.Const;
import com.pelnenia.LyxBus.models.api.ApiClient;
import com.pelnenia.LyxBus.models.api.ResponseListener;
import com.pelnenia.LyxBus.models.api.face_recognitions.FaceRecognition;
import com.pelnenia.LyxBus.models.api.face_recognitions.FaceRecognitionsRequest;
import com.pelnenia.LyxBus.models.data.DataModel;
import com.pelnenia.LyxBus.uis.base.TntNavigatorActivity;

import java.util.List;

public class FaceRecognitionInfosActivity extends TntNavigatorActivity {

    public static final String EXTRA_FACE_RECOGNITION = "face_recognition";

    @BindView(R.id.tv_balance)
    TextView mTvBalance;
    @BindView(R.id.tv_to_collect)
    TextView mTvToCollect;
    @BindView(R.id.tv_switch)
    TextView mTvSwitch;
    @BindView(R.id.btn_switch)
    Button mBtnSwitch;
    @BindView(R.id.layout_switch)
    RelativeLayout mLayoutSwitch;
    @BindView(R.id.iv_face)
    SimpleDraweeView mIvFace;

    /**
     * First record from the last cus response, or null until it arrives or when the list is empty.
     * Its switch state decides which request recognitionSwitch sends and whether toCollect is
     * blocked.
     */
    private FaceRecognition mFaceRecognition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_recognition_infos);

        ButterKnife.bind(this);
        initViews();
        // Each callback touches only its own views, so the order in which the two requests
        // complete does not matter.
        faceRecognitionsCus();
        getBalance();
    }

    private void initViews() {
        setTitle(R.string.recognition_title);
    }

    private void updateFaceRecognitionUI(FaceRecognition faceRecognition) {

        // An empty picture URL leaves the image view as it is rather than clearing it.
        if (!TextUtils.isEmpty(faceRecognition.getPic())) {
            mIvFace.setImageURI(faceRecognition.getPic());
        }

        // Made visible here because the empty-list branch hides it, and a loaded record is what
        // the switch acts on.
        mLayoutSwitch.setVisibility(View.VISIBLE);

        if (faceRecognition.isSwitchOn()) {
            mTvSwitch.setText(R.string.recognition_text_on);
            mBtnSwitch.setText(R.string.recognition_switch_off);
        } else {
            mTvSwitch.setText(R.string.recognition_text_off);
            mBtnSwitch.setText(R.string.recognition_switch_on);
        }

        // With a record present, the collect row offers re-collection. The empty-list branch sets
        // the first-time text instead.
        mTvToCollect.setText(R.string.recognition_btn_recollect);
    }

    private void faceRecognitionsCus() {
        FaceRecognitionsRequest request = new FaceRecognitionsRequest(
                "http://sdk.api.setpay.cn/sdk/customer/cus",
                AppParam.LYX_FACE_RECOGNITIONS_APP,
                DataModel.getInstance().getUserNo(),
                DataModel.getInstance().getUserNo(),
                AppParam.LYX_FACE_RECOGNITIONS_PLATFORM,
                AppParam.LYX_FACE_RECOGNITIONS_PROJECT);
        ApiClient.getInstance().faceRecognitionsCus(request,
                this, true, new ResponseListener<List<FaceRecognition>>() {
                    @Override
                    public void onSuccess(String msg, List<FaceRecognition> data) {
                        // Only the first element is used. A null or empty list sets the
                        // first-collect text and hides the switch with INVISIBLE, which keeps its
                        // space in the layout.
                        if (data != null && data.size() > 0) {
                            mFaceRecognition = data.get(0);
                            updateFaceRecognitionUI(mFaceRecognition);
                        } else {
                            mTvToCollect.setText(R.string.recognition_btn_collect);
                            mLayoutSwitch.setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        // On failure the previous record and UI stay as they were, so a failed
                        // reload after a capture keeps the old state on screen.
                        showMessage(msg);
                    }
                });
    }

    private void getBalance() {
        ApiClient.getInstance().getBalance(DataModel.getInstance().getUserNo(),
                this, new ResponseListener<String>() {
                    @Override
                    public void onSuccess(String msg, String data) {
                        if (!TextUtils.isEmpty(data)) {
                            // The balance arrives as a string in hundredths: "1234" / 100 = 12.34,
                            // shown as "12.34" with two decimals. An empty string leaves the
                            // balance text untouched.
                            float price = Float.valueOf(data) / 100;
                            mTvBalance.setText(String.format("%.2f", price));
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        showMessage(msg);
                    }
                });
    }

    @OnClick(R.id.btn_switch)
    public void recognitionSwitch() {
        // Ignores taps until a record has loaded, and also when none exists.
        if (mFaceRecognition == null) {
            return;
        }
        // The server state is not reread here: the cached flag picks the request, so each success
        // branch updates the flag and the texts together.
        if (mFaceRecognition.isSwitchOn()) {
            FaceRecognitionsRequest request = new FaceRecognitionsRequest(
                    "http://sdk.api.setpay.cn/sdk/customer/face-close",
                    AppParam.LYX_FACE_RECOGNITIONS_APP,
                    DataModel.getInstance().getUserNo(),
                    DataModel.getInstance().getUserNo(),
                    AppParam.LYX_FACE_RECOGNITIONS_PLATFORM,
                    AppParam.LYX_FACE_RECOGNITIONS_PROJECT);
            ApiClient.getInstance().faceRecognitionsClose(request,
                    this, new ResponseListener<Boolean>() {
                        @Override
                        public void onSuccess(String msg, Boolean data) {
                            if (data) {
                                // Only a true result records "0" and flips the texts. A false
                                // result or a failure leaves both as they were.
                                mFaceRecognition.setFaceSwitch("0");
                                mTvSwitch.setText(R.string.recognition_text_off);
                                mBtnSwitch.setText(R.string.recognition_switch_on);
                            } else {
                                showMessage(msg);
                            }
                        }

                        @Override
                        public void onFail(String msg) {
                            showMessage(msg);
                        }
                    });
        } else {
            FaceRecognitionsRequest request = new FaceRecognitionsRequest(
                    "http://sdk.api.setpay.cn/sdk/customer/face-open",
                    AppParam.LYX_FACE_RECOGNITIONS_APP,
                    DataModel.getInstance().getUserNo(),
                    DataModel.getInstance().getUserNo(),
                    AppParam.LYX_FACE_RECOGNITIONS_PLATFORM,
                    AppParam.LYX_FACE_RECOGNITIONS_PROJECT);
            ApiClient.getInstance().faceRecognitionsOpen(request,
                    this, new ResponseListener<Boolean>() {
                        @Override
                        public void onSuccess(String msg, Boolean data) {
                            if (data) {
                                // Mirror of the close branch: "1" is recorded only on a true
                                // result.
                                mFaceRecognition.setFaceSwitch("1");
                                mTvSwitch.setText(R.string.recognition_text_on);
                                mBtnSwitch.setText(R.string.recognition_switch_off);
                            } else {
                                showMessage(msg);
                            }
                        }

                        @Override
                        public void onFail(String msg) {
                            showMessage(msg);
                        }
                    });
        }
    }

    @OnClick(R.id.layout_to_collect)
    public void toCollect() {
        // While the feature is on, changing the face is refused with a dialog asking the user to
        // turn it off first. With no record, or with the switch off, capture opens.
        if (mFaceRecognition != null && mFaceRecognition.isSwitchOn()) {
            DialogUtils.showDialog(this, true, true,
                    "更换人脸信息前请将刷脸乘车关闭！", null,
                    getString(R.string.dialog_btn_confirm), true, null);
        } else {
            Intent intent = new Intent(this, FaceRecognitionCollectActivity.class);
            // The request code lets onActivityResult pick out the return from this capture.
            startActivityForResult(intent, Const.REQ_CODE_FACE_RECOGNITIONS);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful upload, the one case where FaceRecognitionCollectActivity sets
        // RESULT_OK, reloads the record. Backing out returns RESULT_CANCELED and changes nothing.
        if (requestCode == Const.REQ_CODE_FACE_RECOGNITIONS && resultCode == RESULT_OK) {
            faceRecognitionsCus();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
