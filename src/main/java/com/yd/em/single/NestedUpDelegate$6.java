package com.yd.em.single;

import android.support.design.widget.TabLayout;
import android.text.TextUtils;

import com.yd.em.rest.EmApiHelper;

import java.util.Map;

class NestedUpDelegate$6 implements TabLayout.OnTabSelectedListener {
    final /* synthetic */ NestedUpDelegate this$0;
    final /* synthetic */ Map val$statMap;
    
    NestedUpDelegate$6(NestedUpDelegate this$0, Map statMap) {
        this.this$0 = this$0;
        this.val$statMap = statMap;
    }
    
    public void onTabReselected(TabLayout.Tab tab) {
    }
    
    public void onTabSelected(TabLayout.Tab tab) {
        // The tab title drives both the header text and the statistics lookup.
        String catName = ((String) tab.getText());
        if (!TextUtils.isEmpty(catName)) {
            this.this$0.tvCatalog.setText(catName + "资讯");
            // A title with no entry in statMap, or one mapped to empty, sends no report.
            String statId = ((String) this.val$statMap.get(catName));
            if (!TextUtils.isEmpty(statId)) {
                // Event type 1 matches EventType.CAT_CLICK.
                EmApiHelper.getInstance().reportStatistic(this.this$0.locationId, statId, 1);
            }
        }
    }
    
    public void onTabUnselected(TabLayout.Tab tab) {
    }
}
