/*
 * Changes the signed-in user's password after checking that the old, new and confirmation fields
 * are filled and that the new password equals the confirmation. Both passwords are AES-encrypted
 * with a constant key before they are sent with the user number. On success a dialog is shown, and
 * its confirm button returns the parent PersonalFragment to the previous screen.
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
import com.pelnenia.LyxBus.globals.Const;
import com.pelnenia.LyxBus.dialog.DialogUtils;
import com.pelnenia.LyxBus.models.api.ApiClient;
import com.pelnenia.LyxBus.models.api.ResponseListener;
import com.pelnenia.LyxBus.models.api.bean.request.ApiRequest;
import com.pelnenia.LyxBus.models.api.bean.result.ApiResponse;
import com.pelnenia.LyxBus.models.data.DataModel;
import com.pelnenia.LyxBus.uis.base.BasePersonalSubFragment;
import com.pelnenia.LyxBus.uis.base.TntCacheFragment;
import com.pelnenia.LyxBus.uis.personal.PersonalFragment;
import com.pelnenia.LyxBus.utils.AESUtil;
import com.pelnenia.LyxBus.views.InputCommon;

public class ResetPasswordFragment extends BasePersonalSubFragment {


    @BindView(R.id.input_old_pwd)
    InputCommon mInputOldPwd;
    @BindView(R.id.input_new_pwd)
    InputCommon mInputNewPwd;
    @BindView(R.id.input_confirm_new_pwd)
    InputCommon mInputConfirmNewPwd;

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(inflater, container, R.layout.fragment_reset_password, new TntCacheFragment.IFirstViewCreated() {
            @Override
            public void onFirstViewCreated(View view) {
                unbinder = ButterKnife.bind(getFragmentContext(), view);
            }
        });
    }

    @Override
    public int getTitle() {
        return R.string.reset_pwd_title;
    }

    @OnClick(R.id.btn_reset)
    public void reset(){
        // All three inputs are read once up front. The checks below run in field order, so each
        // click reports only the first problem found.
        String oldPwd = mInputOldPwd.getInputText();
        String newPwd = mInputNewPwd.getInputText();
        String confirmPwd = mInputConfirmNewPwd.getInputText();

        if (TextUtils.isEmpty(oldPwd)){
            showMessage(getString(R.string.reset_pwd_input_hint_old));
            return;
        }
        if (TextUtils.isEmpty(newPwd)){
            showMessage(getString(R.string.reset_pwd_input_hint_new));
            return;
        }
        if (TextUtils.isEmpty(confirmPwd)){
            showMessage(getString(R.string.reset_pwd_input_hint_confirm));
            return;
        }
        // An exact String comparison, with case and spaces included, of the texts as returned by
        // getInputText.
        if (!newPwd.equals(confirmPwd)){
            showMessage(getString(R.string.msg_confirm_pwd_error));
            return;
        }

        // if encryption fails the passwords are not sent
        try {
            // Only the old and new passwords are sent; confirmPwd is used only for the equality
            // check above.
            oldPwd = AESUtil.encrypt(oldPwd, Const.AES_KEY);
            newPwd = AESUtil.encrypt(newPwd, Const.AES_KEY);
        } catch (Exception e){
            showMessage(e.toString());
            return;
        }

        ApiRequest request = new ApiRequest();
        request.addParam("userNo", DataModel.getInstance().getUserNo());
        request.addParam("oldPassword", oldPwd);
        request.addParam("newPassword", newPwd);

        ApiClient.getInstance().editPassword(request, getActivityContext(), new ResponseListener<ApiResponse>() {
            @Override
            public void onSuccess(String action, ApiResponse result) {
                // Unlike the other screens, this passes a button listener, so the screen stays
                // open until the user presses confirm and only then goes back.
                DialogUtils.showDialogSucc(getActivityContext(), false, action, getString(R.string.dialog_btn_confirm),
                        new DialogUtils.BtnListener() {
                            @Override
                            public void onBtn() {
                                backToPrevious();
                            }
                        });
            }

            @Override
            public void onFail(String message) {
                showMessage(message);
            }
        });
    }

    /**
     * Casts the parent to PersonalFragment; under any other parent the cast throws
     * ClassCastException.
     */
    private void backToPrevious(){
        ((PersonalFragment)getParentFragment()).toPreviousFragment();
    }

}
