/*
 * Lets the signed-in user attach a new phone number in two steps: request a verification code for
 * the typed number, then submit the number together with that code. The code button inside the
 * verify input calls sendCode, which starts that input's countdown once the request succeeds. The
 * bind button calls bind, which sends the user number, the new number and the code. After a
 * successful bind, the phone in the shared DataModel user record is replaced and an
 * EventUserMessageUpdate is posted, so subscribers such as the profile screen can redraw from that
 * record.
 */
package com.pelnenia.LyxBus.uis.personal.prefrences.infos;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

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
import com.pelnenia.LyxBus.views.InputCommon;
import com.pelnenia.LyxBus.views.InputVerify;

import org.greenrobot.eventbus.EventBus;

public class BindPhoneFragment extends BasePersonalSubFragment {


    /**
     * Set by the binding class when the layout is bound; null before that and after unbind.
     */
    @BindView(R.id.input_phone)
    InputCommon mInputPhone;
    @BindView(R.id.input_verify)
    InputVerify mInputVerify;

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(inflater, container, R.layout.fragment_bind_phone, new TntCacheFragment.IFirstViewCreated() {
            @Override
            public void onFirstViewCreated(View view) {
                // Binding must happen before initViews, because initViews calls a method on
                // mInputVerify.
                unbinder = ButterKnife.bind(getFragmentContext(), view);

                initViews();
            }
        });
    }

    private void initViews() {
        mInputVerify.setOnBtnVerifyClickListener(new InputVerify.OnBtnVerifyClickListener() {
            @Override
            public void onBtnVerifyClick(View verifyBtn) {
                sendCode();
            }
        });
    }

    @Override
    public int getTitle() {
        return R.string.bind_phone_title;
    }


    @OnClick(R.id.btn_bind)
    public void bind(){
        // The checks run in field order, so an empty phone is reported before an empty code and no
        // request is sent for either. newPhone is final so the success callback stores exactly the
        // number that was sent, even if the field is edited while the request is pending.
        final String newPhone = mInputPhone.getInputText();
        if (TextUtils.isEmpty(newPhone)){
            showMessage(getString(R.string.bind_phone_input_hint_phone));
            return;
        }

        String verifyStr = mInputVerify.getVerifyText();
        if (TextUtils.isEmpty(verifyStr)){
            showMessage(getString(R.string.input_verify_hint));
            return;
        }

        ApiRequest request = new ApiRequest();
        request.addParam("userno", DataModel.getInstance().getUserNo());
        request.addParam("newTel", newPhone);
        request.addParam("code", verifyStr);

        ApiClient.getInstance().bindPhone(request, getActivityContext(), new ResponseListener<ApiResponse>() {
            @Override
            public void onSuccess(String action, ApiResponse result) {
                DialogUtils.showDialogSucc(getActivityContext(), false, action, getString(R.string.dialog_btn_confirm), null);
                // The local record changes only after the server accepts the bind; on failure it
                // keeps the old number.
                DataModel.getInstance().getUserMessage().setTel(newPhone);
                // Posted after setTel, so any subscriber that reads the record sees the new
                // number.
                EventBus.getDefault().post(new EventUserMessageUpdate());
            }

            @Override
            public void onFail(String message) {
                showMessage(message);
            }
        });

    }

    /**
     * Needs only the phone field; the code field is not checked here.
     */
    private void sendCode(){
        String phoneStr = mInputPhone.getInputText();
        if (TextUtils.isEmpty(phoneStr)){
            showMessage(getString(R.string.bind_phone_input_hint_phone));
            return;
        }

        ApiClient.getInstance().sendCode(phoneStr, getActivityContext(), new ResponseListener<ApiResponse>() {
            @Override
            public void onSuccess(String action, ApiResponse result) {
                showMessage(action);
                // The countdown starts only after the server accepts the request; a failure just
                // shows its message.
                mInputVerify.countDown(Const.SECOND_VERIFY_COUNT_DOWN);
            }

            @Override
            public void onFail(String message) {
                showMessage(message);
            }
        });
    }
}
