/*
 * Shows a titled screen whose news content FullNewsDelegate sets up inside the bound container,
 * passing it the current user number and AppParam.LYX_NEWS.
 */
package com.pelnenia.LyxBus.uis.news;

import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.yd.em.FullNewsDelegate;

import com.pelnenia.LyxBus.R;
import com.pelnenia.LyxBus.globals.AppParam;
import com.pelnenia.LyxBus.models.data.DataModel;
import com.pelnenia.LyxBus.uis.base.TntNavigatorActivity;

/**
 * @desc: 消息Activity
 */
public class NewsActivity extends TntNavigatorActivity {

  @BindView(R.id.container_news) FrameLayout mContainerNews;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_news);
    ButterKnife.bind(this);
    initViews();
  }

  private void initViews() {
    setTitle(R.string.news_title);
    // Must run after ButterKnife.bind, since mContainerNews is null before it.
    new FullNewsDelegate().init(this, mContainerNews, DataModel.getInstance().getUserNo(), AppParam.LYX_NEWS);
  }
}
