/*
 * Reuses NestedDelegate's header TextView and inherited fields, but swaps in this package's own
 * pager adapters and tab listeners. Because pagerAdapter and listen are overridden without calling
 * super, NestedDelegate's nested classes are not used for this class. The replacements behave the
 * same way: each selected title renames tvCatalog with the 资讯 suffix and may report a category
 * click under locationId through statMap.
 */
package com.yd.em.single;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;

import com.yd.em.NestedDelegate;
import com.yd.em.rest.EmApiHelper;
import com.yd.em.util.EmConstant;

import java.util.Map;

/**
 * 嵌入页面的分类资讯（上滑样式）：与NestedDelegate相同，标签与页面由本包的类接管
 */
public class NestedUpDelegate extends NestedDelegate {
    /**
     * The child flag only chooses between two adapters that read the same fragments and catList.
     */
    @Override
    protected PagerAdapter pagerAdapter(FragmentManager manager, boolean child) {
        return child ? new ChildCatPagerAdapter(this, manager) : new CatPagerAdapter(this, manager);
    }

    /**
     * One listener is added per call; the older interface is used only when the newer overload
     * throws NoSuchMethodError.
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
        final NestedUpDelegate delegate;
        final Map<String, String> statMap;

        TabStatListener(NestedUpDelegate delegate, Map<String, String> statMap) {
            this.delegate = delegate;
            this.statMap = statMap;
        }

        public void onTabReselected(TabLayout.Tab tab) {
        }

        /**
         * The header text is set before statMap is consulted, so tab 汽车 becomes 汽车资讯 even when it
         * has no id. A null or empty title changes nothing.
         */
        public void onTabSelected(TabLayout.Tab tab) {
            String catName = (String) tab.getText();
            if (!TextUtils.isEmpty(catName)) {
                this.delegate.tvCatalog.setText(catName + "资讯");
                String statId = this.statMap.get(catName);
                if (!TextUtils.isEmpty(statId)) {
                    // Only titles that map to a non-empty id in statMap are reported.
                    EmApiHelper.getInstance().reportStatistic(this.delegate.locationId, statId, EmConstant.EventType.CAT_CLICK);
                }
            }
        }

        public void onTabUnselected(TabLayout.Tab tab) {
        }
    }

    /**
     * Implements the same three callbacks as TabStatListener, through the older interface.
     */
    static class LegacyTabStatListener implements TabLayout.OnTabSelectedListener {
        final NestedUpDelegate delegate;
        final Map<String, String> statMap;

        LegacyTabStatListener(NestedUpDelegate delegate, Map<String, String> statMap) {
            this.delegate = delegate;
            this.statMap = statMap;
        }

        public void onTabReselected(TabLayout.Tab tab) {
        }

        public void onTabSelected(TabLayout.Tab tab) {
            String catName = (String) tab.getText();
            if (!TextUtils.isEmpty(catName)) {
                this.delegate.tvCatalog.setText(catName + "资讯");
                String statId = this.statMap.get(catName);
                if (!TextUtils.isEmpty(statId)) {
                    EmApiHelper.getInstance().reportStatistic(this.delegate.locationId, statId, EmConstant.EventType.CAT_CLICK);
                }
            }
        }

        public void onTabUnselected(TabLayout.Tab tab) {
        }
    }

    /**
     * getCount and getItem both read fragments, so the page count follows that list rather than
     * catList.
     */
    static class CatPagerAdapter extends FragmentPagerAdapter {
        final NestedUpDelegate delegate;

        CatPagerAdapter(NestedUpDelegate delegate, FragmentManager manager) {
            super(manager);
            this.delegate = delegate;
        }

        public int getCount() {
            return this.delegate.fragments.size();
        }

        public Fragment getItem(int position) {
            return this.delegate.fragments.get(position);
        }

        public CharSequence getPageTitle(int position) {
            // With three fragments and two categories, position 2 falls past catList and its tab
            // shows "".
            if (position < this.delegate.catList.size()) {
                return this.delegate.catList.get(position).catName;
            }
            return "";
        }
    }

    /**
     * Behaves exactly like CatPagerAdapter; built when pagerAdapter is called with child true.
     */
    static class ChildCatPagerAdapter extends FragmentPagerAdapter {
        final NestedUpDelegate delegate;

        ChildCatPagerAdapter(NestedUpDelegate delegate, FragmentManager manager) {
            super(manager);
            this.delegate = delegate;
        }

        public int getCount() {
            return this.delegate.fragments.size();
        }

        public Fragment getItem(int position) {
            return this.delegate.fragments.get(position);
        }

        public CharSequence getPageTitle(int position) {
            if (position < this.delegate.catList.size()) {
                return this.delegate.catList.get(position).catName;
            }
            return "";
        }
    }
}
