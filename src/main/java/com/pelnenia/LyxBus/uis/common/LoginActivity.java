/*
 * Logs a user in by phone and password, then checks the user's profile before committing the
 * login. The password is AES-encrypted and sent. On success, a temporary token is derived from the
 * returned user number and used to fetch the profile. Authenticated users are committed at once by
 * loginSucc. Others are offered real-name auth, and onActivityResult then either commits the login
 * or rolls back the pending state held in mUserNo, mTempToken and mUser between the callbacks.
 */
package com.pelnenia.LyxBus.uis.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnenia.LyxBus.R;
import com.pelnenia.LyxBus.globals.Const;
import com.pelnenia.LyxBus.dialog.DialogUtils;
import com.pelnenia.LyxBus.events.EventUserLogin;
import com.pelnenia.LyxBus.models.api.ApiClient;
import com.pelnenia.LyxBus.models.api.ResponseListener;
import com.pelnenia.LyxBus.models.api.bean.UserInfo;
import com.pelnenia.LyxBus.models.api.bean.UserMessage;
import com.pelnenia.LyxBus.models.api.bean.request.ApiRequest;
import com.pelnenia.LyxBus.models.data.DataModel;
import com.pelnenia.LyxBus.uis.base.TntNavigatorActivity;
import com.pelnenia.LyxBus.uis.personal.auths.AuthRealActivity;
import com.pelnenia.LyxBus.utils.AESUtil;
import com.pelnenia.LyxBus.views.InputCommon;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends TntNavigatorActivity {

    @BindView(R.id.input_phone)
    InputCommon mInputPhone;

    @BindView(R.id.input_password)
    InputCommon mInputPassword;

    @BindView(R.id.tv_to_register)
    TextView mTvToRegister;

    /**
     * Pending login state, filled by the response callbacks and used by loginSucc or toRealAuth;
     * all three are cleared again if auth is declined.
     */
    private String mUserNo;
    private String mTempToken;
    private UserMessage mUser;

    private static final int REQUEST_CODE_REAL_AUTH = 0x59;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        setTitle(R.string.login_title);
        mTvToRegister.setText(Html.fromHtml(getString(R.string.login_btn_to_register)));
        // Prefills the account last saved by a successful login call, so the phone number carries
        // over between visits.
        mInputPhone.setInputText(DataModel.getInstance().getAccount());
    }

    @OnClick(R.id.btn_login)
    public void login() {
        final String phone = mInputPhone.getInputText();
        // Each empty field stops the attempt with its own hint before any request is made.
        if (TextUtils.isEmpty(phone)) {
            showMessage(getString(R.string.input_hint_phone));
            return;
        }
        String password = mInputPassword.getInputText();
        if (TextUtils.isEmpty(password)) {
            showMessage(getString(R.string.input_hint_password));
            return;
        }

        // If encryption throws, the attempt ends with no message shown.
        try {
            password = AESUtil.encrypt(password, Const.AES_KEY);
        } catch (Exception e) {
            return;
        }
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.addParam("tel", phone);
        apiRequest.addParam("password", password);
        ApiClient.getInstance().login(apiRequest, this, new ResponseListener<UserInfo>() {
            @Override
            public void onSuccess(String msg, UserInfo response) {
                // The account is saved here, before the profile has been fetched or checked.
                DataModel.getInstance().saveAccount(phone);
                mUserNo = response.getUserNo();

                // The same token is kept in the field because the auth screen needs it if the
                // profile turns out unauthenticated.
                mTempToken = DataModel.getInstance().tempToken(mUserNo); //保存临时的Token

                //查询用户信息
                getUserMessage(mTempToken, response.getUserNo());

            }

            @Override
            public void onFail(String msg) {
                showMessage(msg);
            }
        });
    }

    //获取用户信息，登录成功后调用
    private void getUserMessage(String tempToken, String userNumber) {
        ApiClient.getInstance().getUserMessageWithTempToken(tempToken, userNumber, this, new ResponseListener<UserMessage>() {
            @Override
            public void onSuccess(String msg, UserMessage response) {
                // A successful call that returns no profile is treated as a failure, and the
                // server message is shown.
                if (response != null) {
                    mUser = response;
                    // Unauthenticated users get a dialog leading to real-name auth. The user is
                    // logged in only when that screen returns RESULT_OK.
                    if (!response.isAuthed()) {
                        //弹出未认证提示
                        DialogUtils.showDialog(LoginActivity.this, false, false, getString(R.string.qrcode_dialog_un_auth_msg),
                                getString(R.string.icon_auth)
                                , getString(R.string.qrcode_dialog_un_auth_btn), true, new DialogUtils.BtnListener() {
                                    @Override
                                    public void onBtn() {
                                        toRealAuth();
                                    }
                                });
                    } else {
                        //登录成功
                        loginSucc();
                    }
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

    //实名认证
    public void toRealAuth() {
        // The auth screen receives the temporary token and user number, since nothing has been
        // committed to DataModel yet apart from the profile below.
        Intent intent = new Intent(this, AuthRealActivity.class);
        intent.putExtra(AuthRealActivity.EXTRA_TEMP_TOKEN, mTempToken);
        intent.putExtra(AuthRealActivity.EXTRA_USER_NO, mUserNo);
        // The auth screen marks the stored profile as authenticated; loginSucc stores the same one.
        DataModel.getInstance().setUserMessage(mUser);

        startActivityForResult(intent, REQUEST_CODE_REAL_AUTH);
    }

    @OnClick(R.id.tv_to_retrieve_pwd)
    public void toRetrievePwd() {
        startActivity(new Intent(this, RetrievePwdActivity.class));
    }

    @OnClick(R.id.tv_to_register)
    public void toRegister() {
        startActivity(new Intent(this, RegisterActivity.class));
    }

    //登录成功
    private void loginSucc() {
        // Commits the pending state before posting EventUserLogin, so subscribers see the stored
        // user number, token and profile; RESULT_OK tells the caller the login went through.
        DataModel.getInstance().saveUserNo(mUserNo); //用户登录
        DataModel.getInstance().initToken();  //初始化Token
        DataModel.getInstance().setUserMessage(mUser); //保存用户信息

        EventBus.getDefault().post(new EventUserLogin()); //用户登录
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        // Any result other than RESULT_OK, including backing out, rolls back: the three pending
        // fields, the stored login and the password box are cleared so the next attempt starts
        // fresh.
        if (requestCode == REQUEST_CODE_REAL_AUTH) {
            if (resultCode == RESULT_OK) { //已认证
                loginSucc();
            } else {  //未认证
                mTempToken = null;
                mUser = null;
                DataModel.getInstance().clearLogin();
                mUserNo = null;
                mInputPassword.setInputText(null);
            }
        }

        // The base class still receives every result, including this request code.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
