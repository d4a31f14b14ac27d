package com.yd.em.single;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.yd.em.pojo.CatPojo;

class NestedUpDelegate$7 extends FragmentPagerAdapter {
    final /* synthetic */ NestedUpDelegate this$0;
    
    NestedUpDelegate$7(NestedUpDelegate this$0, FragmentManager manager) {
        super(manager);
        this.this$0 = this$0;
    }
    
    public int getCount() {
        // The page count follows fragments, not catList. Both lists are read by position and must
        // stay in the same order.
        return this.this$0.fragments.size();
    }
    
    public Fragment getItem(int position) {
        return (Fragment) this.this$0.fragments.get(position);
    }
    
    public CharSequence getPageTitle(int position) {
        CharSequence charSequence;
        // If catList is shorter than fragments, the extra pages get an empty title instead of an
        // index error.
        if (position < this.this$0.catList.size()) {
            charSequence = ((CatPojo) this.this$0.catList.get(position)).catName;
        } else {
            charSequence = "";
        }
        return charSequence;
    }
}
