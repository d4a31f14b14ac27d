/*
 * Lets a user reset a password using a phone number and a verification code. The verify field's
 * button calls sendCode, which asks the server to send a code to the entered phone and starts the
 * field's countdown on success. The submit button runs retrieve, which checks the four fields in
 * order and passes the new password through AESUtil with Const.AES_KEY. It then posts phone, code
 * and encrypted password to the retrieve-password API. A success dialog closes the screen once
 * confirmed, and failures only show the server's message.
 */
package com.pelnenia.LyxBus.uis.common;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnenia.LyxBus.R;
import com.pelnenia.LyxBus.globals.Const;
import com.pelnenia.LyxBus.dialog.DialogUtils;
import com.pelnenia.LyxBus.models.api.ApiClient;
import com.pelnenia.LyxBus.models.api.ResponseListener;
import com.pelnenia.LyxBus.models.api.bean.request.ApiRequest;
import com.pelnenia.LyxBus.models.api.bean.result.ApiResponse;
import com.pelnenia.LyxBus.uis.base.TntNavigatorActivity;
import com.pelnenia.LyxBus.utils.AESUtil;
import com.pelnenia.LyxBus.views.InputCommon;
import com.pelnenia.LyxBus.views.InputVerify;

/**
 * 找回密码Activity
 */
@SuppressWarnings("all")
public class RetrievePwdActivity extends TntNavigatorActivity implements InputVerify.OnBtnVerifyClickListener {
    /**
     * Read by both retrieve and sendCode, so each request uses whatever number is in the field at
     * the moment of the tap.
     */
    @BindView(R.id.input_phone)
    InputCommon         mInputPhone;
    /**
     * Code field with its own send button; its countdown is started only after a send request
     * succeeds.
     */
    @BindView(R.id.input_verify)
    InputVerify         mInputVerify;
    @BindView(R.id.input_set_password)
    InputCommon         mInputSetPassword;
    @BindView(R.id.input_confirm_password)
    InputCommon         mInputConfirmPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retrieve_pwd);
        // Binding must come before initViews, which calls a method on mInputVerify; before binding
        // that field is still null.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        setTitle(R.string.retrieve_pwd_title);
        mInputVerify.setOnBtnVerifyClickListener(this);
    }

    /**
     * Called by mInputVerify when its button is tapped, because initViews registered this activity
     * as its listener.
     */
    @Override
    public void onBtnVerifyClick(View view) {
        sendCode();
    }

    /**
     * Checks stop at the first problem and show one message for it, so an empty phone plus an
     * empty code shows only the phone hint.
     */
    @OnClick(R.id.btn_retrieve_password)
    public void retrieve() {
        String phone = mInputPhone.getInputText();
        if (TextUtils.isEmpty(phone)) {
            showMessage(getString(R.string.input_hint_phone));
            return;
        }

        String verify = mInputVerify.getVerifyText();
        if (TextUtils.isEmpty(verify)) {
            showMessage(getString(R.string.input_verify_hint));
            return;
        }

        String password = mInputSetPassword.getInputText();
        if (TextUtils.isEmpty(password)) {
            showMessage(getString(R.string.input_hint_set_new_password));
            return;
        }

        String confirmPassword = mInputConfirmPassword.getInputText();
        if (TextUtils.isEmpty(confirmPassword)) {
            showMessage(getString(R.string.input_hint_confirm_new_password));
            return;
        }

        // Compared as plain text before encryption; the two entries must match exactly, including
        // case and spaces.
        if (!password.equals(confirmPassword)) {
            showMessage(getString(R.string.msg_confirm_pwd_error));
            return;
        }

        // The password variable is replaced by its encrypted form, so the plain text never goes
        // into the request; if encryption throws, nothing is sent.
        try {
            password = AESUtil.encrypt(password, Const.AES_KEY);
        } catch (Exception e) {
            showMessage("密码加密失败");
            return;
        }
        ApiRequest request = new ApiRequest();
        request.addParam("tel", phone);
        request.addParam("verificationCode", verify);
        request.addParam("password", password);
        // On success the server message is shown in a success dialog whose confirm button finishes
        // this screen; on failure the user stays on the form.
        ApiClient.getInstance().retrievePassword(request, this, new ResponseListener<ApiResponse>() {
            @Override
            public void onSuccess(String msg, ApiResponse response) {
                DialogUtils.showDialogSucc(RetrievePwdActivity.this, false, msg, getString(R.string.dialog_btn_confirm), new DialogUtils.BtnListener() {
                    @Override
                    public void onBtn() {
                        finish();
                    }
                });
            }

            @Override
            public void onFail(String msg) {
                showMessage(msg);
            }
        });

    }

    /**
     * Only requires a non-empty phone; any format check is left to the server.
     */
    private void sendCode() {
        String phone = mInputPhone.getInputText();
        if (TextUtils.isEmpty(phone)) {
            showMessage(getString(R.string.input_hint_phone));
            return;
        }
        ApiClient.getInstance().sendCode(phone, this, new ResponseListener<ApiResponse>() {
            @Override
            public void onSuccess(String msg, ApiResponse response) {
                showMessage(msg);
                // The countdown starts only here, using Const.SECOND_VERIFY_COUNT_DOWN, so a
                // failed send request starts no countdown.
                mInputVerify.countDown(Const.SECOND_VERIFY_COUNT_DOWN);
            }

            @Override
            public void onFail(String msg) {
                showMessage(msg);
            }
        });
    }
}
