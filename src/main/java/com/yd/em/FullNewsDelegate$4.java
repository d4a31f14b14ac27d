package com.yd.em;

import android.support.design.widget.TabLayout;
import android.text.TextUtils;

import com.yd.em.rest.EmApiHelper;

import java.util.Map;

/**
 * The same tab-selection reporting, as a TabLayout.OnTabSelectedListener. The tab's text is the
 * key into tabStatMap.
 */
class FullNewsDelegate$4 implements TabLayout.OnTabSelectedListener {
   final FullNewsDelegate delegate;
   final Map tabStatMap;

   FullNewsDelegate$4(FullNewsDelegate delegate, Map tabStatMap) {
      this.delegate = delegate;
      this.tabStatMap = tabStatMap;
   }

   @Override
   public void onTabReselected(TabLayout.Tab tab) {
   }

   @Override
   public void onTabSelected(TabLayout.Tab tab) {
      // Empty tab text or a missing or empty stat id means no report.
      String text = (String)tab.getText();
      if(!TextUtils.isEmpty(text)) {
         String statId = (String)this.tabStatMap.get(text);
         if(!TextUtils.isEmpty(statId)) {
            EmApiHelper.getInstance().reportStatistic(this.delegate.locationId, statId, 1);
         }

      }
   }

   @Override
   public void onTabUnselected(TabLayout.Tab tab) {
   }
}
