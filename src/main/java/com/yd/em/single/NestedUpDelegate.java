package com.yd.em.single;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.widget.TextView;

import com.yd.em.TabbedNewsDelegate;

import java.util.Map;

/**
 * 嵌入页面的分类资讯：标签上方的栏目标题随选中的分类变化
 */
public class NestedUpDelegate extends TabbedNewsDelegate {
    TextView tvCatalog;

    @Override
    protected View header(Context context) {
        tvCatalog = new TextView(context);
        return tvCatalog;
    }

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
