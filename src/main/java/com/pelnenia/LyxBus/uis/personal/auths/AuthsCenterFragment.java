/*
 * Lists two authentication states, real-name and face, and opens the matching screen for each. On
 * first view creation it binds the rows, fills the real-name row from the cached user message's
 * status text, and asks the server for the process status to fill the face row. Tapping real-name
 * pushes AuthRealInfoFragment through the parent PersonalFragment. Tapping face starts
 * CcbProcessActivity for a result, and any return with REQ_CODE_RECO re-queries the process status
 * whatever the result code.
 */
package com.pelnenia.LyxBus.uis.personal.auths;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelnenia.LyxBus.R;
import com.pelnenia.LyxBus.models.api.ApiClient;
import com.pelnenia.LyxBus.models.api.ResponseListener;
import com.pelnenia.LyxBus.models.api.bean.request.ApiRequest;
import com.pelnenia.LyxBus.models.api.bean.result.GetCcbProcessResult;
import com.pelnenia.LyxBus.models.data.DataModel;
import com.pelnenia.LyxBus.uis.base.BasePersonalSubFragment;
import com.pelnenia.LyxBus.uis.base.TntCacheFragment;
import com.pelnenia.LyxBus.uis.personal.PersonalFragment;
import com.pelnenia.LyxBus.uis.personal.ccb.CcbProcessActivity;
import com.pelnenia.LyxBus.views.LayoutInfo2;

/**
 * 认证中心
 */
public class AuthsCenterFragment extends BasePersonalSubFragment {

    @BindView(R.id.info_auth_real)
    LayoutInfo2 mInfoAuthReal;
    @BindView(R.id.info_auth_face)
    LayoutInfo2 mInfoAuthFace;
    Unbinder unbinder;

    /**
     * Request code that ties CcbProcessActivity's return to the status refresh in
     * onActivityResult.
     */
    private final int REQ_CODE_RECO = 0x14D;

    public AuthsCenterFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(inflater, container, R.layout.fragment_auths_center, new TntCacheFragment.IFirstViewCreated() {
            @Override
            public void onFirstViewCreated(View view) {
                unbinder = ButterKnife.bind(getFragmentContext(), view);
                initViews();
                getCcbProcess();
            }
        });
    }

    @Override
    public int getTitle() {
        return R.string.auth_center_title;
    }

    private void initViews() {
        // The real-name text is read from the cached user message once, here; nothing in this
        // class updates it later.
        mInfoAuthReal.setInfoText(DataModel.getInstance().getUserMessage().getStatusStr());
        mInfoAuthReal.setOnInfoClickListener(new LayoutInfo2.OnInfoClickListener() {
            @Override
            public void onInfoClick(View view) {
                toAuthRealInfo();
            }
        });
        mInfoAuthFace.setOnInfoClickListener(new LayoutInfo2.OnInfoClickListener() {
            @Override
            public void onInfoClick(View view) {
                toAuthFace();
            }
        });
    }

    private void toAuthRealInfo() {
        AuthRealInfoFragment authRealInfoFragment = new AuthRealInfoFragment();
        // The cast requires this fragment to be nested in a PersonalFragment; any other parent
        // makes it throw ClassCastException, and no parent makes addFragment throw
        // NullPointerException.
        PersonalFragment personalFragment = (PersonalFragment) getParentFragment();
        personalFragment.addFragment(authRealInfoFragment);
    }

    private void toAuthFace() {
        Intent intent = new Intent(getActivityContext(), CcbProcessActivity.class);
        startActivityForResult(intent, REQ_CODE_RECO);
    }

    private void getCcbProcess(){
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.addParam("userNo", DataModel.getInstance().getUserNo());
        ApiClient.getInstance().getCcbProcess(getActivityContext(), apiRequest, new ResponseListener<GetCcbProcessResult>() {
            @Override
            public void onSuccess(String s, GetCcbProcessResult getCcbProcessResult) {
                // Only processStatus 3 counts as authenticated; a null result or any other status
                // shows the not-authenticated text.
                if (getCcbProcessResult != null && getCcbProcessResult.processStatus == 3) {
                    mInfoAuthFace.setInfoText("已认证");
                } else {
                    mInfoAuthFace.setInfoText("未认证");
                }
            }

            @Override
            public void onFail(String desc) {
                showMessage(desc);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The status is refreshed whatever the resultCode, so even a cancelled face flow re-reads
        // it.
        if (requestCode == REQ_CODE_RECO) {
            getCcbProcess();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
