package com.yd.em;

import android.support.design.widget.TabLayout;
import android.text.TextUtils;

import com.yd.em.rest.EmApiHelper;

import java.util.Map;

/**
 * Reports a statistic when a tab is selected. The tab's text is the key into tabStatMap.
 */
class FullNewsDelegate$3 implements TabLayout.BaseOnTabSelectedListener {
   final FullNewsDelegate delegate;
   final Map tabStatMap;

   FullNewsDelegate$3(FullNewsDelegate delegate, Map tabStatMap) {
      this.delegate = delegate;
      this.tabStatMap = tabStatMap;
   }

   public void onTabReselected(TabLayout.Tab tab) {
   }

   /**
    * Nothing is reported for empty tab text or a missing or empty stat id. Reselecting a tab
    * reports nothing.
    */
   public void onTabSelected(TabLayout.Tab tab) {
      String text = (String)tab.getText();
      if(!TextUtils.isEmpty(text)) {
         String statId = (String)this.tabStatMap.get(text);
         if(!TextUtils.isEmpty(statId)) {
            EmApiHelper.getInstance().reportStatistic(this.delegate.locationId, statId, 1);
         }

      }
   }

   public void onTabUnselected(TabLayout.Tab tab) {
   }
}
