/*
 * Paged list of the user's complaints built on the shared paged-list base. Pages come from the
 * complaint list call, and each row shows the title and the formatted creation time. Tapping a row
 * fetches that complaint by id and shows its title and content in a dialog. The right title-bar
 * button opens an input dialog that submits non-empty text with the user number, and a successful
 * submit reloads from page 1.
 */
package com.pelnenia.LyxBus.uis.personal.prefrences.complains;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.pelnenia.LyxBus.R;
import com.pelnenia.LyxBus.dialog.DialogUtils;
import com.pelnenia.LyxBus.models.api.ApiClient;
import com.pelnenia.LyxBus.models.api.ResponseListener;
import com.pelnenia.LyxBus.models.api.bean.Complain;
import com.pelnenia.LyxBus.models.api.bean.request.ApiRequest;
import com.pelnenia.LyxBus.models.api.bean.result.ApiResponse;
import com.pelnenia.LyxBus.models.api.bean.result.GetComplainListResult;
import com.pelnenia.LyxBus.models.data.DataModel;
import com.pelnenia.LyxBus.uis.base.BasePagedListFragment;

/**
 * 投诉建议：列表、详情，右上角提交新的投诉
 */
public class ComplainsFragment extends BasePagedListFragment<Complain> {

    @Override
    protected void loadPage(int pageNum) {
        // pageRequest already holds the user number, page number and page size, and nothing extra
        // is added.
        ApiRequest request = pageRequest(pageNum);
        ApiClient.getInstance().getComplainList(request, getActivityContext(), new ResponseListener<GetComplainListResult>() {
            @Override
            public void onSuccess(String msg, GetComplainListResult result) {
                // Hands the rows and total page count back to the base, which chooses between
                // append and replace and decides whether more pages may load.
                onPage(result.getComplains(), result.getTotalPage());
            }

            @Override
            public void onFail(String msg) {
                onPageFail(msg);
            }
        });
    }

    @Override
    protected String getItemTitle(Complain item) {
        return item.getTitle();
    }

    @Override
    protected String getItemDesc(Complain item) {
        // The row subtitle is the creation time formatted with this pattern.
        return item.getCreateTime("yyyy-MM-dd HH:mm");
    }

    @Override
    protected void onItemClicked(Complain item) {
        // The detail is fetched again by id rather than taken from the list item, so the dialog
        // shows the content returned by this call.
        ApiRequest request = new ApiRequest();
        request.addParam("id", item.getThisId());
        ApiClient.getInstance().getComplainById(request, getActivityContext(), new ResponseListener<Complain>() {
            @Override
            public void onSuccess(String msg, Complain result) {
                // Title and content are joined by a newline into one dialog message with a single
                // confirm button.
                DialogUtils.showDialog(getActivityContext(), true, true, result.getTitle() + "\n" + result.getContent(),
                        null, getString(R.string.dialog_btn_confirm), true, null);
            }

            @Override
            public void onFail(String msg) {
                showMessage(msg);
            }
        });
    }

    private void submit(String content) {
        ApiRequest request = new ApiRequest();
        request.addParam("userNo", DataModel.getInstance().getUserNo());
        request.addParam("content", content);
        ApiClient.getInstance().submitComplain(request, getActivityContext(), new ResponseListener<ApiResponse>() {
            @Override
            public void onSuccess(String msg, ApiResponse result) {
                showMessage(msg);
                // After showing the server's message, the list restarts from page 1 and so picks
                // up the current rows.
                reload();
            }

            @Override
            public void onFail(String msg) {
                showMessage(msg);
            }
        });
    }

    @Override
    public int getTitle() {
        return R.string.complains_title;
    }

    /**
     * Returning true is paired with the right text and click supplied by the next two overrides.
     */
    @Override
    public boolean hasRight() {
        return true;
    }

    @Override
    public int getRightText() {
        return R.string.complains_btn_submit;
    }

    @Override
    public View.OnClickListener getRightClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh EditText is created on each click, so every dialog starts empty.
                final EditText input = new EditText(getActivityContext());
                input.setHint(R.string.complains_hint_content);
                new AlertDialog.Builder(getActivityContext())
                        .setTitle(R.string.complains_btn_submit)
                        .setView(input)
                        .setPositiveButton(R.string.dialog_btn_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Empty input shows the hint text as a warning and submits
                                // nothing. The dialog still closes, as it does for any AlertDialog
                                // positive button.
                                if (TextUtils.isEmpty(input.getText())) {
                                    showMessage(getString(R.string.complains_hint_content));
                                } else {
                                    submit(input.getText().toString());
                                }
                            }
                        })
                        .show();
            }
        };
    }
}
