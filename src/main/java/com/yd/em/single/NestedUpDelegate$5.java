package com.yd.em.single;

import android.support.design.widget.TabLayout;
import android.text.TextUtils;

import com.yd.em.rest.EmApiHelper;

import java.util.Map;

class NestedUpDelegate$5 implements TabLayout.BaseOnTabSelectedListener {
    final /* synthetic */ NestedUpDelegate this$0;
    final /* synthetic */ Map val$statMap;
    
    NestedUpDelegate$5(NestedUpDelegate this$0, Map statMap) {
        this.this$0 = this$0;
        this.val$statMap = statMap;
    }
    
    public void onTabReselected(TabLayout.Tab tab) {
    }
    
    public void onTabSelected(TabLayout.Tab tab) {
        // Tab text is cast to String and also serves as the key into statMap.
        String catName = ((String) tab.getText());
        if (!TextUtils.isEmpty(catName)) {
            // The header shows the tab title plus a fixed suffix. An empty or null title changes
            // nothing and reports nothing.
            this.this$0.tvCatalog.setText(catName + "资讯");
            catName = ((String) this.val$statMap.get(catName));
            if (!TextUtils.isEmpty(catName)) {
                // Only titles that map to a non-empty id in statMap are reported. The literal 1
                // equals EventType.CAT_CLICK.
                EmApiHelper.getInstance().reportStatistic(this.this$0.locationId, catName, 1);
            }
        }
    }
    
    public void onTabUnselected(TabLayout.Tab tab) {
    }
}
