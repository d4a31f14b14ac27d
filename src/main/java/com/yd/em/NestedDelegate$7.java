package com.yd.em;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.yd.em.pojo.CatPojo;

/**
 * Pages come from the delegate's fragments list and titles from catList, both read at each call.
 */
class NestedDelegate$7 extends FragmentPagerAdapter {
   final NestedDelegate delegate;

   NestedDelegate$7(NestedDelegate delegate, FragmentManager manager) {
      super(manager);
      this.delegate = delegate;
   }

   @Override
   public Fragment getItem(int position) {
      return (Fragment)this.delegate.fragments.get(position);
   }

   @Override
   public int getCount() {
      return this.delegate.fragments.size();
   }

   @Nullable
   @Override
   public CharSequence getPageTitle(int position) {
      // A position beyond catList gets an empty title instead of an index error.
      return position < this.delegate.catList.size()?((CatPojo)this.delegate.catList.get(position)).catName:"";
   }
}
