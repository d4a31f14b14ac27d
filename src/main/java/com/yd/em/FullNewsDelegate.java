package com.yd.em;

import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;

import java.util.Map;

/**
 * 全屏分类资讯
 */
public class FullNewsDelegate extends TabbedNewsDelegate {
    @Override
    protected PagerAdapter pagerAdapter(FragmentManager manager, boolean child) {
        return child ? new FullNewsDelegate$6(this, manager) : new FullNewsDelegate$5(this, manager);
    }

    @Override
    protected void listen(TabLayout tabs, Map<String, String> statMap) {
        try {
            tabs.addOnTabSelectedListener(new FullNewsDelegate$3(this, statMap));
        } catch (NoSuchMethodError e) {
            // design support older than 28 has only OnTabSelectedListener
            tabs.addOnTabSelectedListener(new FullNewsDelegate$4(this, statMap));
        }
    }
}
