/*
 * Shows the current user's real-name record (name, ID card number and phone) in three info rows.
 * After the layout is bound, it asks the API for the record using the user number in DataModel and
 * fills the rows from the result. A null result or a failure shows the server's message instead
 * and leaves the rows unchanged.
 */
package com.pelnenia.LyxBus.uis.personal.auths;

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
import com.pelnenia.LyxBus.models.api.bean.result.GetRealInfoResult;
import com.pelnenia.LyxBus.models.data.DataModel;
import com.pelnenia.LyxBus.uis.base.BasePersonalSubFragment;
import com.pelnenia.LyxBus.uis.base.TntCacheFragment;
import com.pelnenia.LyxBus.views.LayoutInfo;

/**
 * 实名信息Fragment
 */
public class AuthRealInfoFragment extends BasePersonalSubFragment {

    @BindView(R.id.info_real_name)
    LayoutInfo mInfoRealName;
    @BindView(R.id.info_card_no)
    LayoutInfo mInfoCardNo;
    @BindView(R.id.info_phone)
    LayoutInfo mInfoPhone;
    Unbinder unbinder;

    @Override
    public int getTitle() {
        return R.string.real_auth_title;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = setContentView(inflater, container, R.layout.fragment_auth_real_info, new TntCacheFragment.IFirstViewCreated() {
            @Override
            public void onFirstViewCreated(View view) {
                unbinder = ButterKnife.bind(getFragmentContext(), view);
                // The request starts only after binding, so the success callback can write into
                // the bound rows.
                getRealInfos();
            }
        });
        return view;
    }

    private void getRealInfos() {
        String userNo = DataModel.getInstance().getUserNo();
        ApiClient.getInstance().getRealInfo(userNo, getActivityContext(), new ResponseListener<GetRealInfoResult>() {
            @Override
            public void onSuccess(String s, GetRealInfoResult getRealInfoResult) {
                // A success callback may still carry no data; in that case the message s is shown
                // and the rows keep their layout text.
                if (getRealInfoResult != null) {
                    mInfoRealName.setInfoText(getRealInfoResult.getRealName());
                    mInfoCardNo.setInfoText(getRealInfoResult.getCardNo());
                    mInfoPhone.setInfoText(getRealInfoResult.getTel());
                } else {
                    showMessage(s);
                }
            }

            @Override
            public void onFail(String desc) {
                showMessage(desc);
            }
        });
    }
}
