/*
 * Serves fragments from the given list by position and turns each title resource id into text
 * through the context at each call. The titles array is indexed with the same positions, so it
 * needs at least as many entries as the fragment list.
 */
package com.pelnenia.LyxBus.views;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter over a fixed list of fragments, titled by string resource ids.
 */
public class TabsAdapter extends FragmentPagerAdapter {
    private Context mContext;
    private List<Fragment> mFragments;
    private int[] mTitles;

    public TabsAdapter(Context context, FragmentManager fm, List<Fragment> fragments, int[] titles) {
        super(fm);
        mContext = context;
        mFragments = fragments;
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mContext.getString(mTitles[position]);
    }
}
