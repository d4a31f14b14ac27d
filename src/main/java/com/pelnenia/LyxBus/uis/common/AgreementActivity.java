/*
 * Shows a document passed in the starting Intent: the title extra becomes the navigator title and
 * the content extra is rendered as HTML in one TextView. The extras are read before the views are
 * filled, and the caller supplies both, as RegisterActivity does.
 */
package com.pelnenia.LyxBus.uis.common;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnenia.LyxBus.R;
import com.pelnenia.LyxBus.uis.base.TntNavigatorActivity;

public class AgreementActivity extends TntNavigatorActivity {

    @BindView(R.id.tv_agreement)
    TextView mTvAgreement;

    private String mTitle;
    private String mAgreement;

    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_TITLE = "title";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        // Binding must follow setContentView so ButterKnife can find tv_agreement in the inflated
        // layout.
        ButterKnife.bind(this);
        initDatas();
        initViews();
    }

    private void initDatas() {
        mTitle = getIntent().getStringExtra(EXTRA_TITLE);
        mAgreement = getIntent().getStringExtra(EXTRA_CONTENT);
    }

    private void initViews() {
        setTitle(mTitle);
        mTvAgreement.setText(Html.fromHtml(mAgreement));
    }
}
