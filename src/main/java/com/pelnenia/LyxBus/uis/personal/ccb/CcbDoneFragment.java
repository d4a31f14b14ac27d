/*
 * Displays the fragment_ccb_done layout and holds no logic of its own; its first-view callback
 * only runs ButterKnife.bind on the cached view and stores the returned Unbinder, as
 * CcbAmountFragment does.
 */
package com.pelnenia.LyxBus.uis.personal.ccb;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelnenia.LyxBus.R;
import com.pelnenia.LyxBus.uis.base.TntCacheFragment;

public class CcbDoneFragment extends TntCacheFragment {

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return setContentView(inflater, container, R.layout.fragment_ccb_done,
                new IFirstViewCreated() {
                    @Override
                    public void onFirstViewCreated(View firstViewCache) {
                        unbinder = ButterKnife.bind(getFragmentContext(), firstViewCache);
                    }
                });
    }
}
