package com.yd.em;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.widget.TextView;

import java.util.Map;

/**
 * 嵌入页面的分类资讯：标签上方的栏目标题随选中的分类变化
 */
public class NestedDelegate extends TabbedNewsDelegate {
    public TextView tvCatalog;

    @Override
    protected View header(Context context) {
        tvCatalog = new TextView(context);
        return tvCatalog;
    }

    @Override
    protected PagerAdapter pagerAdapter(FragmentManager manager, boolean child) {
        return child ? new NestedDelegate$8(this, manager) : new NestedDelegate$7(this, manager);
    }

    @Override
    protected void listen(TabLayout tabs, Map<String, String> statMap) {
        try {
            tabs.addOnTabSelectedListener(new NestedDelegate$5(this, statMap));
        } catch (NoSuchMethodError e) {
            // design support older than 28 has only OnTabSelectedListener
            tabs.addOnTabSelectedListener(new NestedDelegate$6(this, statMap));
        }
    }
}
