/*
 * Home entry that opens a web page in WebActivity, with a URL built from the current location and
 * the stored user details. The static open method accepts any Fragment, so other screens can reuse
 * the same URL building; goAction just passes the home fragment.
 */
package com.pelnenia.LyxBus.uis.index.items;

import com.pelnenia.LyxBus.R;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.baidu.location.BDLocation;
import com.pelnenia.LyxBus.globals.AppParam;
import com.pelnenia.LyxBus.globals.LyxUrl;
import com.pelnenia.LyxBus.models.api.bean.UserMessage;
import com.pelnenia.LyxBus.models.data.DataModel;
import com.pelnenia.LyxBus.models.locations.LocationModel;
import com.pelnenia.LyxBus.uis.web.WebActivity;
import com.pelnenia.LyxBus.uis.index.IndexFragment;

/**
 * 定制公交页面，带上位置与用户信息
 */
public class CustomizeItem extends IndexItem {
    public CustomizeItem(IndexFragment fragment) {
        super(fragment);
    }

    @Override
    public void goAction() {
        open(mFragment);
    }

    /**
     * 打开定制公交页面（首页入口与个人设置共用）
     */
    public static void open(Fragment fragment) {
        // Without a known location, the AppParam default longitude and latitude strings are used
        // instead.
        BDLocation location = LocationModel.getInstance().getLocation();
        String lng = location == null ? AppParam.LYX_DEFAULT_LON : String.valueOf(location.getLongitude());
        String lat = location == null ? AppParam.LYX_DEFAULT_LAT : String.valueOf(location.getLatitude());
        DataModel dataModel = DataModel.getInstance();
        UserMessage user = dataModel.getUserMessage();
        // A missing user, or a missing field on it, becomes an empty string, so no user field is
        // passed to the URL builder as null.
        String tel = user == null || user.getTel() == null ? "" : user.getTel();
        String name = user == null || user.getUserName() == null ? "" : user.getUserName();
        // userNo is sent only when logged in, while tel and name come from whatever user message
        // is stored, regardless of login state.
        String userNo = dataModel.alreadyLogin() ? dataModel.getUserNo() : "";
        Intent intent = new Intent(fragment.getActivity(), WebActivity.class);
        intent.putExtra(WebActivity.EXTRA_TITLE, fragment.getString(R.string.index_text_customize));
        intent.putExtra(WebActivity.EXTRA_URL, LyxUrl.getCustomizeBusUrl(lng, lat, userNo, tel, name));
        fragment.startActivity(intent);
    }

    @Override
    public int getIconStrRes() {
        return R.string.index_icon_customize;
    }

    @Override
    public int getTextStrRes() {
        return R.string.index_text_customize;
    }
}
