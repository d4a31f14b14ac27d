/*
 * Registers a new account from a phone number, an SMS code, a password and its confirmation, an
 * unchecked referral code and an agreement checkbox. The verify widget reports its button press
 * through OnBtnVerifyClickListener. That sends a code to the entered phone and starts the widget's
 * countdown on success. regist checks the fields in screen order and stops at the first problem
 * with a matching hint. It then sends the request with the password AES-encrypted, and a success
 * dialog closes the screen once confirmed. The privacy link loads an asset as text and hands it to
 * AgreementActivity.
 */
package com.pelnenia.LyxBus.uis.common;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ResourceUtils;
import com.pelnenia.LyxBus.R;
import com.pelnenia.LyxBus.globals.AppParam;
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

public class RegisterActivity extends TntNavigatorActivity implements InputVerify.OnBtnVerifyClickListener {

    @BindView(R.id.input_phone)
    InputCommon mInputPhone;

    @BindView(R.id.input_verify)
    InputVerify mInputVerify;

    @BindView(R.id.input_set_password)
    InputCommon mInputSetPassword;

    @BindView(R.id.input_confirm_password)
    InputCommon mInputConfirmPassword;

    @BindView(R.id.input_referral)
    InputCommon mInputReferral;

    @BindView(R.id.cb_agree)
    CheckBox mCbAgree;

    @BindView(R.id.tv_privacy)
    TextView mTvPrivacy;

    @BindView(R.id.tv_to_login)
    TextView mTvToLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        setTitle(R.string.register_title);
        // Routes the verify widget's button to sendCode through onBtnVerifyClick.
        mInputVerify.setOnBtnVerifyClickListener(this);
        mTvPrivacy.setText(Html.fromHtml(getString(R.string.register_text_privacy)));
        mTvToLogin.setText(Html.fromHtml(getString(R.string.register_btn_to_login)));
    }

    @Override
    public void onBtnVerifyClick(View view) {
        sendCode();
    }

    @OnClick(R.id.btn_register)
    public void regist() {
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
        String setPwd = mInputSetPassword.getInputText();
        if (TextUtils.isEmpty(setPwd)) {
            showMessage(getString(R.string.input_hint_set_password));
            return;
        }
        String confirmPwd = mInputConfirmPassword.getInputText();
        if (TextUtils.isEmpty(confirmPwd)) {
            showMessage(getString(R.string.input_hint_confirm_password));
            return;
        }

        // Compared as plain text before encryption; any difference, case included, stops
        // registration.
        if (!setPwd.equals(confirmPwd)) {
            showMessage(getString(R.string.msg_confirm_pwd_error));
            return;
        }

        // The agreement check comes last, so field errors are reported before the checkbox hint.
        if (!mCbAgree.isChecked()) {
            showMessage(getString(R.string.register_msg_privacy));
            return;
        }

        String pwd = setPwd;
        // If encryption throws, the attempt ends with no message shown.
        try {
            pwd = AESUtil.encrypt(setPwd, Const.AES_KEY);
        } catch (Exception e) {
            return;
        }

        ApiRequest apiRequest = new ApiRequest();
        apiRequest.addParam("tel", phone);
        apiRequest.addParam("verificationCode", verify);
        apiRequest.addParam("password", pwd);
        // Sent even when empty, since the referral field is never validated.
        apiRequest.addParam("referralCode", mInputReferral.getInputText());
        ApiClient.getInstance().register(apiRequest, this, new ResponseListener<ApiResponse>() {
            @Override
            public void onSuccess(String msg, ApiResponse response) {
                // Registration does not log the user in; confirming the dialog only finishes back
                // to the previous screen.
                DialogUtils.showDialogSucc(RegisterActivity.this, false, msg, getString(R.string.dialog_btn_confirm), new DialogUtils.BtnListener() {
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

    @OnClick(R.id.tv_privacy)
    public void toPrivacy() {
        // The asset is decoded as GB2312 and passed whole as an Intent extra, which
        // AgreementActivity renders as HTML.
        String privacyString = ResourceUtils.readAssets2String(AppParam.FILE_PATH_POLICY_PRIVACY, "GB2312");
        Intent intent = new Intent(this, AgreementActivity.class);
        intent.putExtra(AgreementActivity.EXTRA_TITLE, "用户协议和隐私政策");
        intent.putExtra(AgreementActivity.EXTRA_CONTENT, privacyString);
        startActivity(intent);
    }

    @OnClick(R.id.tv_to_login)
    public void toLogin() {
        // Finishing returns to whatever started this screen, such as LoginActivity through its
        // register link.
        finish();
    }

    private void sendCode() {
        String phone = mInputPhone.getInputText();
        // A code is requested only for a non-empty phone, and the countdown starts only after the
        // server accepts, so a failed request leaves no countdown running.
        if (TextUtils.isEmpty(phone)) {
            showMessage(getString(R.string.input_hint_phone));
            return;
        }

        ApiClient.getInstance().sendCode(phone, this, new ResponseListener<ApiResponse>() {
            @Override
            public void onSuccess(String msg, ApiResponse response) {
                showMessage(msg);
                mInputVerify.countDown(Const.SECOND_VERIFY_COUNT_DOWN);
            }

            @Override
            public void onFail(String msg) {
                showMessage(msg);
            }
        });
    }
}
