package com.yd.em;

import android.support.design.widget.TabLayout;
import android.text.TextUtils;

import com.yd.em.rest.EmApiHelper;

import java.util.Map;

class NestedDelegate$6 implements TabLayout.OnTabSelectedListener {
   final NestedDelegate delegate;
   final Map tabStatMap;

   NestedDelegate$6(NestedDelegate delegate, Map tabStatMap) {
      this.delegate = delegate;
      this.tabStatMap = tabStatMap;
   }

   @Override
   public void onTabReselected(TabLayout.Tab tab) {
   }

   /**
    * Tab text is the key into tabStatMap. Empty text changes nothing, and reselecting reports
    * nothing.
    */
   @Override
   public void onTabSelected(TabLayout.Tab tab) {
      String text = (String)tab.getText();
      if(!TextUtils.isEmpty(text)) {
         // The label is updated before the lookup, so it changes even when no stat id is found.
         this.delegate.tvCatalog.setText(text + "资讯");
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
