/*
 * Builds the category pager for a delegate embedded in a page, with a TextView header that names
 * the selected category. header creates that view and keeps it in tvCatalog. The listeners
 * registered by listen rewrite its text on each selection, then report the category click through
 * the statistics map. The pager adapters map positions onto the inherited fragments and catList.
 */
package com.yd.em;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.yd.em.rest.EmApiHelper;
import com.yd.em.util.EmConstant;

import java.util.Map;

/**
 * 嵌入页面的分类资讯：标签上方的栏目标题随选中的分类变化
 */
public class NestedDelegate extends TabbedNewsDelegate {
    /**
     * Set only by header, and dereferenced on every tab selection, so header must have run before
     * any tab is selected.
     */
    public TextView tvCatalog;

    /**
     * Each call makes a new TextView and replaces the one held in tvCatalog, so the listeners
     * update only the view from the latest call.
     */
    @Override
    protected View header(Context context) {
        tvCatalog = new TextView(context);
        return tvCatalog;
    }

    /**
     * The child flag only chooses the adapter class; both give the same pages and titles.
     */
    @Override
    protected PagerAdapter pagerAdapter(FragmentManager manager, boolean child) {
        return child ? new ChildCatPagerAdapter(this, manager) : new CatPagerAdapter(this, manager);
    }

    /**
     * Each call adds another listener; if the newer overload is missing, the same logic is
     * registered through the older interface.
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
        final NestedDelegate delegate;
        final Map<String, String> tabStatMap;

        TabStatListener(NestedDelegate delegate, Map<String, String> tabStatMap) {
            this.delegate = delegate;
            this.tabStatMap = tabStatMap;
        }

        public void onTabReselected(TabLayout.Tab tab) {
        }

        /**
         * The header is renamed before the statistics lookup, so an unmapped title still changes
         * it: tab 体育 shows 体育资讯 whether or not tabStatMap has an entry. Empty or null titles leave
         * the header and statistics untouched.
         */
        public void onTabSelected(TabLayout.Tab tab) {
            String text = (String) tab.getText();
            if (!TextUtils.isEmpty(text)) {
                this.delegate.tvCatalog.setText(text + "资讯");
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
     * Same header update and reporting as TabStatListener, through the older listener interface.
     */
    static class LegacyTabStatListener implements TabLayout.OnTabSelectedListener {
        final NestedDelegate delegate;
        final Map<String, String> tabStatMap;

        LegacyTabStatListener(NestedDelegate delegate, Map<String, String> tabStatMap) {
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
                this.delegate.tvCatalog.setText(text + "资讯");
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
     * Pages come straight from the delegate's fragments list; FragmentPagerAdapter calls getItem
     * only for a page not yet in the manager.
     */
    static class CatPagerAdapter extends FragmentPagerAdapter {
        final NestedDelegate delegate;

        CatPagerAdapter(NestedDelegate delegate, FragmentManager manager) {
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
            // catList may be shorter than fragments; a position past its end, such as 2 when there
            // are two categories, gets an empty title.
            return position < this.delegate.catList.size() ? this.delegate.catList.get(position).catName : "";
        }
    }

    /**
     * Identical to CatPagerAdapter; chosen when child is true.
     */
    static class ChildCatPagerAdapter extends FragmentPagerAdapter {
        final NestedDelegate delegate;

        ChildCatPagerAdapter(NestedDelegate delegate, FragmentManager manager) {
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
