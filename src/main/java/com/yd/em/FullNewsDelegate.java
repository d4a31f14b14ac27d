/*
 * Supplies a TabbedNewsDelegate with the pager adapter and tab listener for a full-screen set of
 * category pages. Both adapters read the delegate's fragments and catList by position, so page i
 * shows fragments.get(i) under catList.get(i).catName, and the two lists must stay in the same
 * order. The listener looks up each selected tab title in the map given to listen and reports a
 * category click under the delegate's locationId.
 */
package com.yd.em;

import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;

import com.yd.em.rest.EmApiHelper;
import com.yd.em.util.EmConstant;

import java.util.Map;

/**
 * 全屏分类资讯
 */
public class FullNewsDelegate extends TabbedNewsDelegate {
    /**
     * The child flag only picks which adapter class is built; both read the same lists the same
     * way.
     */
    @Override
    protected PagerAdapter pagerAdapter(FragmentManager manager, boolean child) {
        return child ? new ChildCatPagerAdapter(this, manager) : new CatPagerAdapter(this, manager);
    }

    /**
     * Each call registers another listener, so calling listen twice reports every selection twice.
     */
    @Override
    protected void listen(TabLayout tabs, Map<String, String> statMap) {
        try {
            tabs.addOnTabSelectedListener(new TabStatListener(this, statMap));
        } catch (NoSuchMethodError e) {
            // design support older than 28 has only OnTabSelectedListener
            tabs.addOnTabSelectedListener(new LegacyTabStatListener(this, statMap));
        }
    }

    static class TabStatListener implements TabLayout.BaseOnTabSelectedListener {
        final FullNewsDelegate delegate;
        final Map<String, String> tabStatMap;

        TabStatListener(FullNewsDelegate delegate, Map<String, String> tabStatMap) {
            this.delegate = delegate;
            this.tabStatMap = tabStatMap;
        }

        /**
         * Reselecting the current tab reports nothing; only a change of selection reaches
         * onTabSelected.
         */
        public void onTabReselected(TabLayout.Tab tab) {
        }

        /**
         * The title is the key into tabStatMap: a null or empty title, or a title with no
         * non-empty id, reports nothing. With a map of 财经 to 12, only selecting the 财经 tab reports
         * id 12.
         */
        public void onTabSelected(TabLayout.Tab tab) {
            String text = (String) tab.getText();
            if (!TextUtils.isEmpty(text)) {
                String statId = this.tabStatMap.get(text);
                if (!TextUtils.isEmpty(statId)) {
                    EmApiHelper.getInstance().reportStatistic(this.delegate.locationId, statId, EmConstant.EventType.CAT_CLICK);
                }

            }
        }

        public void onTabUnselected(TabLayout.Tab tab) {
        }
    }

    /**
     * Same reporting as TabStatListener, written against the older interface for the fallback in
     * listen.
     */
    static class LegacyTabStatListener implements TabLayout.OnTabSelectedListener {
        final FullNewsDelegate delegate;
        final Map<String, String> tabStatMap;

        LegacyTabStatListener(FullNewsDelegate delegate, Map<String, String> tabStatMap) {
            this.delegate = delegate;
            this.tabStatMap = tabStatMap;
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            String text = (String) tab.getText();
            if (!TextUtils.isEmpty(text)) {
                String statId = this.tabStatMap.get(text);
                if (!TextUtils.isEmpty(statId)) {
                    EmApiHelper.getInstance().reportStatistic(this.delegate.locationId, statId, EmConstant.EventType.CAT_CLICK);
                }

            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }
    }

    /**
     * FragmentPagerAdapter keeps fragments it has already added in the manager, so getItem is only
     * asked for a page that has not been created yet.
     */
    static class CatPagerAdapter extends FragmentPagerAdapter {
        final FullNewsDelegate delegate;

        CatPagerAdapter(FullNewsDelegate delegate, FragmentManager manager) {
            super(manager);
            this.delegate = delegate;
        }

        @Override
        public Fragment getItem(int position) {
            return this.delegate.fragments.get(position);
        }

        @Override
        public int getCount() {
            return this.delegate.fragments.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // catList may be shorter than fragments; three fragments with two categories leave the
            // third tab titled "".
            return position < this.delegate.catList.size() ? this.delegate.catList.get(position).catName : "";
        }
    }

    /**
     * Behaves exactly like CatPagerAdapter; pagerAdapter builds this one when child is true.
     */
    static class ChildCatPagerAdapter extends FragmentPagerAdapter {
        final FullNewsDelegate delegate;

        ChildCatPagerAdapter(FullNewsDelegate delegate, FragmentManager manager) {
            super(manager);
            this.delegate = delegate;
        }

        @Override
        public Fragment getItem(int position) {
            return this.delegate.fragments.get(position);
        }

        @Override
        public int getCount() {
            return this.delegate.fragments.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return position < this.delegate.catList.size() ? this.delegate.catList.get(position).catName : "";
        }
    }
}
