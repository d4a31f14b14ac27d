package com.yd.em.single;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.yd.em.pojo.CatPojo;

class NestedUpDelegate$8 extends FragmentPagerAdapter {
    final /* synthetic */ NestedUpDelegate this$0;

    NestedUpDelegate$8(NestedUpDelegate this$0, FragmentManager manager) {
        super(manager);
        this.this$0 = this$0;
    }

    public int getCount() {
        // The page count comes from fragments. Titles come from catList at the same position.
        return this.this$0.fragments.size();
    }

    public Fragment getItem(int position) {
        return (Fragment) this.this$0.fragments.get(position);
    }

    public CharSequence getPageTitle(int position) {
        // The bounds check gives pages beyond catList an empty title instead of throwing.
        if (position < this.this$0.catList.size()) {
            return ((CatPojo) this.this$0.catList.get(position)).catName;
        }
        return "";
    }
}
