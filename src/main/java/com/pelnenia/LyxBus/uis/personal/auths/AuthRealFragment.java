/*
 * Collects name, ID card number, phone and SMS code for real-name authentication and submits them
 * with the temp token and user number passed in as arguments. The layout is bound and set up in
 * the first-view callback. The verify button sends a code to the entered phone, and the auth
 * button checks every field and the agreement box before calling the API. On success it sets the
 * cached user message to status 1, posts EventUserMessageUpdate and, once the dialog is confirmed,
 * returns RESULT_OK to AuthRealActivity. Cancel returns RESULT_CANCELED.
 */
package com.pelnenia.LyxBus.uis.personal.auths;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ResourceUtils;
import com.pelnenia.LyxBus.R;
import com.pelnenia.LyxBus.dialog.DialogUtils;
import com.pelnenia.LyxBus.events.EventUserMessageUpdate;
import com.pelnenia.LyxBus.globals.Const;
import com.pelnenia.LyxBus.models.api.ApiClient;
import com.pelnenia.LyxBus.models.api.ResponseListener;
import com.pelnenia.LyxBus.models.api.bean.request.ApiRequest;
import com.pelnenia.LyxBus.models.api.bean.result.ApiResponse;
import com.pelnenia.LyxBus.models.data.DataModel;
import com.pelnenia.LyxBus.uis.base.BasePersonalSubFragment;
import com.pelnenia.LyxBus.uis.base.TntCacheFragment;
import com.pelnenia.LyxBus.uis.common.AgreementActivity;
import com.pelnenia.LyxBus.views.InputCommon;
import com.pelnenia.LyxBus.views.InputVerify;

import org.greenrobot.eventbus.EventBus;

/**
 * 实名认证Fragment
 */
public class AuthRealFragment extends BasePersonalSubFragment {

    @BindView(R.id.input_name)
    InputCommon mInputName;
    @BindView(R.id.input_idcard)
    InputCommon mInputIdcard;
    @BindView(R.id.input_phone)
    InputCommon mInputPhone;
    @BindView(R.id.input_verify)
    InputVerify mInputVerify;
    @BindView(R.id.cb_agree)
    CheckBox mCbAgree;
    @BindView(R.id.tv_authorization)
    TextView mTvAuthorization;
    /**
     * Set when the first view is bound; the binding it holds clears the view fields and click
     * listeners on unbind.
     */
    Unbinder unbinder;

    /**
     * Both are copied from the fragment arguments in initDatas and sent with every send-code and
     * auth request; they stay null if no arguments were set.
     */
    private String mTempToken;
    private String mUserNo;

    /**
     * The values go into the arguments Bundle rather than fields, so they survive the system
     * recreating the fragment through its empty constructor.
     */
    public static AuthRealFragment newInstance(String temp_token,String user_no) {
        AuthRealFragment fragment = new AuthRealFragment();
        Bundle bundle = new Bundle();
        bundle.putString(AuthRealActivity.EXTRA_TEMP_TOKEN,temp_token);
        bundle.putString(AuthRealActivity.EXTRA_USER_NO,user_no);
        fragment.setArguments(bundle);
        return fragment;
    }

    public AuthRealFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fields must be bound before initViews runs, since it uses the bound mInputVerify and
        // mTvAuthorization.
        return setContentView(inflater, container, R.layout.fragment_auth_real, new TntCacheFragment.IFirstViewCreated() {
            @Override
            public void onFirstViewCreated(View view) {
                unbinder = ButterKnife.bind(getFragmentContext(), view);
                initDatas();
                initViews();
            }
        });
    }

    @Override
    public int getTitle() {
        return R.string.real_auth_title;
    }

    private void initDatas() {
        if (getArguments() !=null) {
            mTempToken = getArguments().getString(AuthRealActivity.EXTRA_TEMP_TOKEN);
            mUserNo = getArguments().getString(AuthRealActivity.EXTRA_USER_NO);
        }
    }

    private void initViews() {
        mInputVerify.setOnBtnVerifyClickListener(new InputVerify.OnBtnVerifyClickListener() {
            @Override
            public void onBtnVerifyClick(View view) {
                sendCode();
            }
        });
        // The authorization string is parsed as HTML so its markup shows as styled text; tapping
        // this view opens the agreement through toAgreement.
        mTvAuthorization.setText(Html.fromHtml(getString(R.string.real_auth_text_authorization)));
    }

    @OnClick(R.id.tv_authorization)
    public void toAgreement() {
        // The agreement asset is decoded as GB2312, so the file must be stored in that encoding or
        // its characters come out garbled.
        String content = ResourceUtils.readAssets2String("policys/" + "policy_auth.txt", "GB2312");
        Intent intent = new Intent(getActivityContext(), AgreementActivity.class);
        intent.putExtra(AgreementActivity.EXTRA_TITLE,"实名认证协议");
        intent.putExtra(AgreementActivity.EXTRA_CONTENT,content);
        startActivity(intent);
    }

    @OnClick(R.id.btn_auth)
    public void auth() {
        //输入
        String name = mInputName.getInputText();
        // Fields are checked in the order name, ID card, phone, code, agreement. The first empty
        // one shows its hint and stops, so one tap shows at most one message.
        if (TextUtils.isEmpty(name)) {
            showMessage(getString(R.string.real_auth_input_hint_name));
            return;
        }
        String idcard = mInputIdcard.getInputText();
        if (TextUtils.isEmpty(idcard)) {
            showMessage(getString(R.string.real_auth_input_hint_idcard));
            return;
        }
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
        // The agreement box is checked last, so an unchecked box is only reported once all four
        // inputs are filled.
        if (!mCbAgree.isChecked()) {
            showMessage(getString(R.string.real_auth_msg_authorization));
            return;
        }
        //请求
        ApiRequest apiRequest = new ApiRequest();
        // Parameter keys are the server's field names; mUserNo is sent here and also as a separate
        // argument next to the temp token.
        apiRequest.addParam("userno",mUserNo);
        apiRequest.addParam("userName",name);
        apiRequest.addParam("cardno",idcard);
        apiRequest.addParam("tel",phone);
        apiRequest.addParam("code",verify);
        ApiClient.getInstance().realNameAuthWithTempToken(mTempToken,mUserNo,apiRequest, getActivityContext(), new ResponseListener<ApiResponse>() {
            @Override
            public void onSuccess(String desc, ApiResponse data) {
                //认证成功
                DialogUtils.showDialogSucc(getActivityContext(), false, desc, getString(R.string.dialog_btn_confirm), new DialogUtils.BtnListener() {
                    @Override
                    public void onBtn() {
                        if (getActivity() instanceof AuthRealActivity) {
                            AuthRealActivity authRealActivity = (AuthRealActivity) getActivity();
                            authRealActivity.setResult(Activity.RESULT_OK);
                            authRealActivity.finish();
                        }
                    }
                });
                //更新数据
                DataModel.getInstance().getUserMessage().setStatus(1);
                // Subscribers to EventUserMessageUpdate learn that the cached user message has
                // changed.
                EventBus.getDefault().post(new EventUserMessageUpdate());
            }

            @Override
            public void onFail(String desc) {
                showMessage(desc);
            }
        });

    }

    /**
     * 发送验证码
     */
    private void sendCode() {
        // Only the phone is required to request a code. On success the server's message is shown
        // and the verify input counts down for Const.SECOND_VERIFY_COUNT_DOWN; on failure only the
        // message is shown and no countdown starts.
        String phone = mInputPhone.getInputText();
        if (TextUtils.isEmpty(phone)) {
            showMessage(getString(R.string.input_hint_phone));
            return;
        }
        ApiClient.getInstance().sendCodeWithTempToken(mTempToken,mUserNo,phone, getActivityContext(), new ResponseListener<ApiResponse>() {
            @Override
            public void onSuccess(String desc, ApiResponse data) {
                showMessage(desc);
                mInputVerify.countDown(Const.SECOND_VERIFY_COUNT_DOWN);
            }

            @Override
            public void onFail(String desc) {
                showMessage(desc);
            }
        });
    }

    @OnClick(R.id.btn_cancel)
    public void cancel() {
        // Outside AuthRealActivity the cancel button does nothing, because the result and finish
        // calls are tied to that host.
        if (getActivity() instanceof AuthRealActivity) {
            AuthRealActivity authRealActivity = (AuthRealActivity) getActivity();
            authRealActivity.setResult(Activity.RESULT_CANCELED);
            authRealActivity.finish();
        }
    }
}
