package com.pelnenia.LyxBus.uis.personal.prefrences;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.pelnenia.LyxBus.R;
import com.pelnenia.LyxBus.globals.AppParam;
import com.pelnenia.LyxBus.globals.Const;
import com.pelnenia.LyxBus.models.api.ApiClient;
import com.pelnenia.LyxBus.models.api.ResponseListener;
import com.pelnenia.LyxBus.models.api.bean.request.ApiRequest;
import com.pelnenia.LyxBus.models.data.DataModel;
import com.pelnenia.LyxBus.uis.base.BasePersonalSubFragment;
import com.pelnenia.LyxBus.uis.index.items.CustomizeItem;
import com.pelnenia.LyxBus.uis.common.AgreementActivity;
import com.pelnenia.LyxBus.uis.common.LoginActivity;
import com.pelnenia.LyxBus.uis.personal.PersonalFragment;
import com.pelnenia.LyxBus.uis.personal.prefrences.complains.ComplainsFragment;
import com.pelnenia.LyxBus.uis.personal.prefrences.infos.InfosFragment;
import com.pelnenia.LyxBus.uis.personal.prefrences.msgs.MsgsFragment;

/**
 * Personal settings menu. Each row opens a sub-page inside the parent PersonalFragment, dials the
 * service line, or shows the privacy text. Rows that need an account send logged-out users to
 * login first.
 */
public class PrefrencesFragment extends BasePersonalSubFragment {

    @BindView(R.id.tv_version) TextView mTvVersion;
    @BindView(R.id.tv_unread) TextView mTvUnread;

    private DataModel mDataModel;

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_prefrences, container, false);
        unbinder = ButterKnife.bind(this, view);

        initDatas();
        initViews();

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The unread count is refreshed on every start, so it updates after returning from the
        // messages page or from login.
        getUnreadMessages();
    }

    private void initDatas() {
        mDataModel = DataModel.getInstance();
    }

    private void initViews() {
        mTvVersion.setText(String.format("版本 V%s", AppUtils.getAppVersionName()));
    }

    private void getUnreadMessages() {
        // For a logged-out user no request is made, and the badge keeps whatever state it already
        // had.
        if (!mDataModel.alreadyLogin()) {
            return;
        }
        ApiRequest request = new ApiRequest();
        request.addParam("userNo", mDataModel.getUserNo());
        ApiClient.getInstance().getUnreadMessages(request, getActivity(), new ResponseListener<Integer>() {
            @Override
            public void onSuccess(String message, Integer unread) {
                // A count of zero hides the badge; any other count is shown as a number.
                if (unread == 0) {
                    mTvUnread.setVisibility(View.GONE);
                } else {
                    mTvUnread.setVisibility(View.VISIBLE);
                    mTvUnread.setText(String.valueOf(unread));
                }
            }

            @Override
            public void onFail(String message) {
                showMessage(message);
            }
        });
    }

    @OnClick(R.id.layout_infos)
    public void toInfos() {
        if (!mDataModel.alreadyLogin()) {
            toLogin();
            return;
        }
        toFragment(new InfosFragment());
    }

    @OnClick(R.id.layout_about)
    public void toAbout() {
        toFragment(new AboutFragment());
    }

    @OnClick(R.id.layout_msgs)
    public void toMsgs() {
        if (!mDataModel.alreadyLogin()) {
            toLogin();
            return;
        }
        toFragment(new MsgsFragment());
    }

    @OnClick(R.id.layout_service)
    public void toService() {
        PhoneUtils.dial("000-00000000");
    }

    @OnClick(R.id.layout_complains)
    public void toComplains() {
        if (!mDataModel.alreadyLogin()) {
            toLogin();
            return;
        }
        toFragment(new ComplainsFragment());
    }

    @OnClick(R.id.layout_customizes)
    public void toCustomizes() {
        if (!mDataModel.alreadyLogin()) {
            toLogin();
            return;
        }
        CustomizeItem.open(this);
    }

    @OnClick(R.id.layout_privacy)
    public void toPrivacy() {
        // The asset is decoded as GB2312, so it must be stored in that encoding for the text to
        // display correctly.
        String policy = ResourceUtils.readAssets2String(AppParam.FILE_PATH_POLICY_PRIVACY, "GB2312");
        Intent intent = new Intent(getActivityContext(), AgreementActivity.class);
        intent.putExtra(AgreementActivity.EXTRA_TITLE, "用户协议和隐私政策");
        intent.putExtra(AgreementActivity.EXTRA_CONTENT, policy);
        startActivity(intent);
    }

    /**
     * This fragment must sit inside a PersonalFragment, since any other parent fails the cast.
     */
    private void toFragment(BasePersonalSubFragment fragment) {
        ((PersonalFragment) getParentFragment()).addFragment(fragment);
    }

    private void toLogin() {
        Intent intent = new Intent(getActivityContext(), LoginActivity.class);
        startActivityForResult(intent, Const.REQ_CODE_LOGIN);
    }

    @Override
    public int getTitle() {
        return R.string.personal_title;
    }

    @Override
    public boolean hasReturn() {
        // Reports that this page offers no return action.
        return false;
    }
}
