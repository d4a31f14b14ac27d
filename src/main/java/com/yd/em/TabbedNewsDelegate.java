/*
 * Builds a vertical column holding an optional header, a tab strip and a pager that fills the
 * remaining height, adds it to the given group, then requests the categories for locationId. On
 * success, each category is appended to catList and gets one news fragment in fragments at the
 * same position, and a name-to-id map is built. Only after that is the subclass's adapter
 * attached, the tabs linked to the pager, and listen called with the map. The public init overload
 * chosen decides which fragment manager owns the pages: the activity's support manager, or the
 * fragment's child manager with child set to true. On failure the tabs and pager stay empty.
 */
package com.yd.em;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.yd.em.fragment.EmNewsFragment;
import com.yd.em.pojo.CatPojo;
import com.yd.em.rest.EmApiHelper;
import com.yd.em.rest.OnRequestCatListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分类资讯的共同部分：取分类，每个分类一页资讯，标签与页面联动，选中标签时上报该分类
 */
public abstract class TabbedNewsDelegate extends BaseDelegate {
    /**
     * Set by init before the category request, so tab listeners can report statistics against the
     * same location.
     */
    public String locationId;
    /**
     * Filled only in the success callback, one fragment per category and in the same order as
     * catList, because adapters index both lists by position.
     */
    public final List<Fragment> fragments = new ArrayList<>();
    /**
     * Only ever appended to, so calling init a second time adds pages after the earlier ones
     * instead of replacing them.
     */
    public final List<CatPojo> catList = new ArrayList<>();

    /** Hosted by an Activity: the pages live in its fragment manager. */
    public void init(FragmentActivity activity, ViewGroup group, String userId, String locationId) {
        init(group, userId, locationId, pagerAdapter(activity.getSupportFragmentManager(), false));
    }

    /** Hosted by a Fragment: the pages live in its child fragment manager. */
    public void init(Fragment fragment, ViewGroup group, String userId, String locationId) {
        // Passing true tells the subclass that the manager is the hosting fragment's child
        // manager, so the nested pages belong to that fragment.
        init(group, userId, locationId, pagerAdapter(fragment.getChildFragmentManager(), true));
    }

    /** The pager adapter over fragments and catList. */
    protected abstract PagerAdapter pagerAdapter(FragmentManager manager, boolean child);

    /** Registers the tab listener that reports a selected category's statistic. */
    protected abstract void listen(TabLayout tabs, Map<String, String> statMap);

    /** A view above the tabs, or null. */
    protected View header(Context context) {
        // With no header, the column starts directly with the tabs.
        return null;
    }

    /**
     * locationId is final because the anonymous callback below reads it.
     */
    private void init(ViewGroup group, String userId, final String locationId, final PagerAdapter adapter) {
        initConfig(group.getContext());
        // The user id goes into a static field, so every delegate shares it and the last init call
        // wins.
        EmConfig.userId = userId;
        this.locationId = locationId;
        LinearLayout column = new LinearLayout(group.getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        View header = header(group.getContext());
        if (header != null) {
            column.addView(header);
        }
        final TabLayout tabs = new TabLayout(group.getContext());
        final ViewPager pager = new ViewPager(group.getContext());
        // Fragment pager adapters need a container id for their pages, and generateViewId gives
        // one that no other generated id in the process reuses.
        pager.setId(View.generateViewId());
        column.addView(tabs);
        // A height of 0 with weight 1 makes the pager take whatever space is left below the header
        // and the tabs.
        column.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        group.addView(column);
        // Until success runs, no adapter is set, so the tabs and the pager show nothing.
        EmApiHelper.getInstance().getCat(locationId, new OnRequestCatListener() {
            @Override
            public void success(List<CatPojo> list) {
                // Keys are category names, so two categories with the same name keep only the id
                // of the later one.
                Map<String, String> statMap = new HashMap<>();
                for (CatPojo cat : list) {
                    catList.add(cat);
                    fragments.add(EmNewsFragment.newInstance(locationId, cat.catId));
                    statMap.put(cat.catName, cat.catId);
                }
                // The adapter is set only after both lists are filled, so its first getCount sees
                // every page.
                pager.setAdapter(adapter);
                // setupWithViewPager builds the tabs from the adapter's page titles, so it has to
                // follow setAdapter.
                tabs.setupWithViewPager(pager);
                listen(tabs, statMap);
            }

            // A failed request leaves no pages and no tabs, and nothing retries it.
            @Override
            public void failed() {
            }
        });
    }
}
