/*
 * Hosts the real-name authentication form: it reads the temp token and user number from its
 * launching Intent, hands them to a new AuthRealFragment placed in its container, and lets that
 * fragment set its result and finish it.
 */
package com.pelnenia.LyxBus.uis.personal.auths;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.pelnenia.LyxBus.R;
import com.pelnenia.LyxBus.uis.base.TntNavigatorActivity;

/**
 * 实名认证Activity
 */
public class AuthRealActivity extends TntNavigatorActivity {

    /**
     * Intent extra keys read in initViews; AuthRealFragment also reuses them as its argument keys.
     */
    public static final String EXTRA_TEMP_TOKEN = "temp_token";
    public static final String EXTRA_USER_NO = "user_no";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_real);
        initViews();
    }

    private void initViews() {
        setTitle(R.string.real_auth_title);
        AuthRealFragment authRealFragment = AuthRealFragment.newInstance(getIntent().getStringExtra(EXTRA_TEMP_TOKEN),getIntent().getStringExtra(EXTRA_USER_NO));
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container_fragment, authRealFragment);
        transaction.commit();
    }

}
