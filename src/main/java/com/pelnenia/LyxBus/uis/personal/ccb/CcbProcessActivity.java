/*
 * Hosts the bank auto-recharge signing flow in one fragment container and picks the fragment from
 * a process status. On create it fetches the status from the server. setProcess either jumps to a
 * given status or asks the server again. Each step replaces whatever fragment is in the container.
 */
package com.pelnenia.LyxBus.uis.personal.ccb;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.pelnenia.LyxBus.R;
import com.pelnenia.LyxBus.models.api.ApiClient;
import com.pelnenia.LyxBus.models.api.ResponseListener;
import com.pelnenia.LyxBus.models.api.bean.request.ApiRequest;
import com.pelnenia.LyxBus.models.api.bean.result.GetCcbProcessResult;
import com.pelnenia.LyxBus.models.data.DataModel;
import com.pelnenia.LyxBus.uis.base.TntNavigatorActivity;

/**
 * 建行自动充值签约：按服务器的进度显示开户、签约金额、已签约或完成
 */
public class CcbProcessActivity extends TntNavigatorActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ccb_process);
        setTitle(R.string.ccb_process_title);
        loadProcess();
    }

    private void loadProcess() {
        ApiRequest request = new ApiRequest();
        request.addParam("userNo", DataModel.getInstance().getUserNo());
        ApiClient.getInstance().getCcbProcess(this, request, new ResponseListener<GetCcbProcessResult>() {
            @Override
            public void onSuccess(String msg, GetCcbProcessResult result) {
                showStep(result.processStatus);
            }

            @Override
            public void onFail(String msg) {
                // On failure only a message appears, and the container keeps its current fragment.
                showMessage(msg);
            }
        });
    }

    /**
     * 切换到某一步；reload为true时以服务器的进度为准
     */
    public void setProcess(int processStatus, boolean reload) {
        if (reload) {
            loadProcess();
        } else {
            showStep(processStatus);
        }
    }

    private void showStep(int processStatus) {
        Fragment fragment;
        // Example: a status at or below BEGIN shows the account step, and one at or above DONE
        // shows the done screen. Any status in between shows the amount step, which also receives
        // the status.
        if (processStatus <= GetCcbProcessResult.PROCESS_STATUS_BEGIN) {
            fragment = CcbAccountFragment.newInstance(processStatus);
        } else if (processStatus >= GetCcbProcessResult.PROCESS_STATUS_DONE) {
            fragment = new CcbDoneFragment();
        } else {
            fragment = CcbAmountFragment.newInstance(processStatus);
        }
        // State loss is allowed because this commit can follow an asynchronous server reply, which
        // may arrive after the activity's state was saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.container_fragment, fragment).commitAllowingStateLoss();
    }
}
