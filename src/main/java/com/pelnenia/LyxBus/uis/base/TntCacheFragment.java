package com.pelnenia.LyxBus.uis.base;

import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment base whose content view is inflated once per instance and reused each time the view is
 * recreated, as TntNavigatorFragment does, but without the navigator frame.
 */
public class TntCacheFragment extends TntFragment {

    public interface IFirstViewCreated {
        void onFirstViewCreated(View view);
    }

    private View mRootView;

    protected View setContentView(LayoutInflater inflater, ViewGroup container, @LayoutRes int resId, IFirstViewCreated firstViewCreated) {
        if (mRootView == null) {
            mRootView = inflater.inflate(resId, container, false);
            firstViewCreated.onFirstViewCreated(mRootView);
        }
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;
    }
}
