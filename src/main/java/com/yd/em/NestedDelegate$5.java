package com.yd.em;

import android.support.design.widget.TabLayout;
import android.text.TextUtils;

import com.yd.em.rest.EmApiHelper;

import java.util.Map;

class NestedDelegate$5 implements TabLayout.BaseOnTabSelectedListener {
   final NestedDelegate delegate;
   final Map tabStatMap;

   NestedDelegate$5(NestedDelegate delegate, Map tabStatMap) {
      this.delegate = delegate;
      this.tabStatMap = tabStatMap;
   }

   public void onTabReselected(TabLayout.Tab tab) {
   }

   /**
    * Tab text is the key into tabStatMap. Empty text changes nothing.
    */
   public void onTabSelected(TabLayout.Tab tab) {
      String text = (String)tab.getText();
      if(!TextUtils.isEmpty(text)) {
         // The label is updated before the lookup, so it changes even when no stat id exists for
         // this tab.
         this.delegate.tvCatalog.setText(text + "资讯");
         String statId = (String)this.tabStatMap.get(text);
         if(!TextUtils.isEmpty(statId)) {
            EmApiHelper.getInstance().reportStatistic(this.delegate.locationId, statId, 1);
         }

      }
   }

   public void onTabUnselected(TabLayout.Tab tab) {
   }
}
