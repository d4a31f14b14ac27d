/*
 * Home entry that opens the service center URL in WebActivity with no login check. The page title
 * is the same string used as the entry's label.
 */
package com.pelnenia.LyxBus.uis.index.items;

import com.pelnenia.LyxBus.R;
import android.content.Intent;

import com.pelnenia.LyxBus.globals.LyxUrl;
import com.pelnenia.LyxBus.uis.web.WebActivity;
import com.pelnenia.LyxBus.uis.index.IndexFragment;

/**
 * 服务大厅页面
 */
public class ServiceCenterItem extends IndexItem {
    public ServiceCenterItem(IndexFragment fragment) {
        super(fragment);
    }

    @Override
    public void goAction() {
        // The title and URL travel as intent extras, under the keys WebActivity defines.
        Intent intent = new Intent(mFragment.getActivity(), WebActivity.class);
        intent.putExtra(WebActivity.EXTRA_TITLE, mFragment.getString(R.string.index_text_service_center));
        intent.putExtra(WebActivity.EXTRA_URL, LyxUrl.getServiceCenterUrl());
        mFragment.startActivity(intent);
    }

    @Override
    public int getIconStrRes() {
        return R.string.index_icon_service_center;
    }

    @Override
    public int getTextStrRes() {
        return R.string.index_text_service_center;
    }
}
