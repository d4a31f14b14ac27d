/*
 * Returning false from both touch hooks means the pager never claims or handles a touch, so drags
 * go to its children and parents instead.
 */
package com.pelnenia.LyxBus.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose pages change only through setCurrentItem, never by swiping.
 */
public class TntNoSwipeableViewPager extends ViewPager {
    public TntNoSwipeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
