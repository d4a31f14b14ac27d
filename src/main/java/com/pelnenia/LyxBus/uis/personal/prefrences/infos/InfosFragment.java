/*
 * Shows and edits the user's name and sex, shows the phone, and opens the bind-phone and
 * reset-password screens inside the parent PersonalFragment. The chosen sex is kept in mSex: it is
 * seeded from the shared DataModel user record, changed by the sex dialog, and sent with the name
 * by updateInfos. After a successful update the record is changed and an EventUserMessageUpdate is
 * posted. This fragment also subscribes to that event, so its own update and a bind on the phone
 * screen both refresh mSex and the three displayed values from the record.
 */
package com.pelnenia.LyxBus.uis.personal.prefrences.infos;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelnenia.LyxBus.R;
import com.pelnenia.LyxBus.dialog.DialogUtils;
import com.pelnenia.LyxBus.events.EventUserMessageUpdate;
import com.pelnenia.LyxBus.models.api.ApiClient;
import com.pelnenia.LyxBus.models.api.ResponseListener;
import com.pelnenia.LyxBus.models.api.bean.UserMessage;
import com.pelnenia.LyxBus.models.api.bean.request.ApiRequest;
import com.pelnenia.LyxBus.models.api.bean.result.ApiResponse;
import com.pelnenia.LyxBus.models.data.DataModel;
import com.pelnenia.LyxBus.uis.base.BasePersonalSubFragment;
import com.pelnenia.LyxBus.uis.base.TntCacheFragment;
import com.pelnenia.LyxBus.uis.personal.PersonalFragment;
import com.pelnenia.LyxBus.views.InputCommon;
import com.pelnenia.LyxBus.views.LayoutInfo;
import com.pelnenia.LyxBus.views.LayoutInfoWithFunc;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnItemClickListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InfosFragment extends BasePersonalSubFragment {

    @BindView(R.id.input_name)
    InputCommon mInputName;
    @BindView(R.id.info_sex)
    LayoutInfo mInfoSex;
    @BindView(R.id.info_phone)
    LayoutInfoWithFunc mInfoPhone;
    @BindView(R.id.info_reset_password)
    LayoutInfo mInfoResetPassword;

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = setContentView(inflater, container, R.layout.fragment_infos, new TntCacheFragment.IFirstViewCreated() {
            @Override
            public void onFirstViewCreated(View view) {
                // ADJUST_PAN keeps the window size and pans the content so the focused input stays
                // visible when the keyboard opens. The setting is made on the activity's window,
                // so it outlasts this screen.
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                unbinder = ButterKnife.bind(getFragmentContext(), view);
                // initDatas runs before initViews, so mSex holds the stored sex before any dialog
                // choice can change it.
                initDatas();
                initViews();
            }
        });
        // Registered with each view and unregistered with it. A pushed screen (bind phone, reset
        // password) replaces this one, so the cached view is redrawn when it comes back.
        EventBus.getDefault().register(InfosFragment.this);
        // This also replaces any name that was typed but not yet saved with the value from the
        // record.
        updateUIDatas(DataModel.getInstance().getUserMessage());
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getTitle() {
        return R.string.infos_title;
    }

    /**
     * Set to 0 or 1 by the dialog and sent as text in the "sex" parameter.
     */
    private int mSex;

    private void initDatas(){
        mSex = DataModel.getInstance().getUserMessage().getSex();
    }

    private void initViews(){
        mInfoSex.setOnInfoClickListener(new LayoutInfo.OnInfoClickListener() {
            @Override
            public void onInfoClick(View view) {
                showSexDialog();
            }
        });
        // Each press of the phone row's function button opens a new BindPhoneFragment instance.
        mInfoPhone.setOnBtnFuncClickListener(new LayoutInfoWithFunc.OnBtnFucClickListener() {
            @Override
            public void onBtnFuncClick(View view) {
                BindPhoneFragment fragment = new BindPhoneFragment();
                toFragment(fragment);
            }
        });
        mInfoResetPassword.setOnInfoClickListener(new LayoutInfo.OnInfoClickListener() {
            @Override
            public void onInfoClick(View view) {
                ResetPasswordFragment fragment  = new ResetPasswordFragment();
                toFragment(fragment);
            }
        });

        updateUIDatas(DataModel.getInstance().getUserMessage());
    }

    /**
     * Sets all three shown values from one record. getSexStr supplies the label, so here the
     * record, not mSex, decides what the sex row shows.
     */
    private void updateUIDatas(UserMessage userMessage){
        mInputName.setInputText(userMessage.getUserName());
        mInfoSex.setInfoText(userMessage.getSexStr());
        mInfoPhone.setInfoText(userMessage.getTel());
    }

    private void showSexDialog(){
        DialogPlus diaglog = DialogPlus.newDialog(getActivityContext())
                .setAdapter(new ArrayAdapter<String>(getActivityContext(), R.layout.dialog_list_item, R.id.text, new String[]{"男", "女"}))
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                        // The first label maps to 0 and any other position to 1, which with two
                        // entries means the second label. The row shows the tapped label itself,
                        // and nothing is sent until the update button is pressed.
                        if (position==0){
                            mSex = 0;
                        }else {
                            mSex = 1;
                        }
                        mInfoSex.setInfoText((String)item);
                        dialog.dismiss();
                    }
                })
                .setGravity(Gravity.CENTER)
                .create();
        diaglog.show();
    }

    /**
     * Assumes the parent fragment is a PersonalFragment; under any other parent the cast throws
     * ClassCastException.
     */
    private void toFragment(BasePersonalSubFragment fragment){
        ((PersonalFragment)getParentFragment()).addFragment(fragment);
    }

    @OnClick(R.id.btn_update)
    public void updateInfos(){
        // Only the name is validated; the sex sent is whatever mSex holds at the moment of the
        // click.
        final String userName = mInputName.getInputText();
        if (TextUtils.isEmpty(userName)){
            showMessage(getString(R.string.infos_input_hint_name));
            return;
        }

        ApiRequest request = new ApiRequest();
        request.addParam("userno", DataModel.getInstance().getUserNo());
        request.addParam("username", userName);
        // For example, choosing the second label sets mSex to 1, so "1" is sent.
        request.addParam("sex", String.valueOf(mSex));

        ApiClient.getInstance().updateUserMessage(request, getActivityContext(), new ResponseListener<ApiResponse>() {
            @Override
            public void onSuccess(String action, ApiResponse result) {
                // The name and sex are written to the record before the event is posted, so
                // onMessageEvent, which reads them back, sees the values just sent.
                DataModel.getInstance().getUserMessage().setUserName(userName);
                DataModel.getInstance().getUserMessage().setSex(mSex);
                EventBus.getDefault().post(new EventUserMessageUpdate());
                DialogUtils.showDialogSucc(getActivityContext(), false, action, getString(R.string.dialog_btn_confirm), null);
            }

            @Override
            public void onFail(String message) {
                showMessage(message);
            }
        });
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so views can be changed here even
     * when the event was posted from another thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventUserMessageUpdate event) {
        // The sex sent by the next update follows the label, which shows the cached value again.
        mSex = DataModel.getInstance().getUserMessage().getSex();
        updateUIDatas(DataModel.getInstance().getUserMessage());
    }
}
