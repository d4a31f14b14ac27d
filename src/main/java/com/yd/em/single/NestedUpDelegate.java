package com.yd.em.single;

import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;

import com.yd.em.NestedDelegate;

import java.util.Map;

/**
 * 嵌入页面的分类资讯（上滑样式）：与NestedDelegate相同，标签与页面由本包的类接管
 */
public class NestedUpDelegate extends NestedDelegate {
    @Override
    protected PagerAdapter pagerAdapter(FragmentManager manager, boolean child) {
        return child ? new NestedUpDelegate$8(this, manager) : new NestedUpDelegate$7(this, manager);
    }

    @Override
    protected void listen(TabLayout tabs, Map<String, String> statMap) {
        try {
            tabs.addOnTabSelectedListener(new NestedUpDelegate$5(this, statMap));
        } catch (NoSuchMethodError e) {
            // design support older than 28 has only OnTabSelectedListener
            tabs.addOnTabSelectedListener(new NestedUpDelegate$6(this, statMap));
        }
    }
}
