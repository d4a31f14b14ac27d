/*
 * Paged list of the user's messages on the shared paged-list base. Rows show the title and
 * creation time. Tapping one fetches the message by id, together with the user number, and shows
 * its title and content in a dialog.
 */
package com.pelnenia.LyxBus.uis.personal.prefrences.msgs;

import com.pelnenia.LyxBus.R;
import com.pelnenia.LyxBus.dialog.DialogUtils;
import com.pelnenia.LyxBus.models.api.ApiClient;
import com.pelnenia.LyxBus.models.api.ResponseListener;
import com.pelnenia.LyxBus.models.api.bean.Msg;
import com.pelnenia.LyxBus.models.api.bean.request.ApiRequest;
import com.pelnenia.LyxBus.models.api.bean.result.GetMessageListResult;
import com.pelnenia.LyxBus.models.data.DataModel;
import com.pelnenia.LyxBus.uis.base.BasePagedListFragment;

/**
 * 我的消息：消息列表，点开查看详情（查看后即为已读）
 */
public class MsgsFragment extends BasePagedListFragment<Msg> {

    @Override
    protected void loadPage(int pageNum) {
        ApiRequest request = pageRequest(pageNum);
        ApiClient.getInstance().getMessageList(request, getActivityContext(), new ResponseListener<GetMessageListResult>() {
            @Override
            public void onSuccess(String msg, GetMessageListResult result) {
                // Passes the rows and page count to the base, which replaces the list on page 1
                // and appends after that.
                onPage(result.getMsgs(), result.getTotalPage());
            }

            @Override
            public void onFail(String msg) {
                onPageFail(msg);
            }
        });
    }

    @Override
    protected String getItemTitle(Msg item) {
        return item.getTitle();
    }

    @Override
    protected String getItemDesc(Msg item) {
        return item.getCreateTime("yyyy-MM-dd HH:mm");
    }

    @Override
    protected void onItemClicked(Msg item) {
        ApiRequest request = new ApiRequest();
        // Unlike the complaint detail lookup, this one sends the user number alongside the message
        // id.
        request.addParam("userNo", DataModel.getInstance().getUserNo());
        request.addParam("id", item.getThisId());
        ApiClient.getInstance().getMessageById(request, getActivityContext(), new ResponseListener<Msg>() {
            @Override
            public void onSuccess(String msg, Msg result) {
                // Title and content joined by a newline form the single dialog message.
                DialogUtils.showDialog(getActivityContext(), true, true, result.getTitle() + "\n" + result.getContent(),
                        null, getString(R.string.dialog_btn_confirm), true, null);
            }

            @Override
            public void onFail(String msg) {
                showMessage(msg);
            }
        });
    }

    @Override
    public int getTitle() {
        return R.string.msgs_title;
    }
}
