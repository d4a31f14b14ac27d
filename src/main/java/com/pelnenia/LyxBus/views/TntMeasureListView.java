/*
 * ListView that reports the combined height of all its rows rather than a bounded scrolling
 * height, by swapping the height spec in onMeasure.
 */
package com.pelnenia.LyxBus.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class TntMeasureListView extends ListView {
    public TntMeasureListView(Context context) {
        super(context);
    }

    public TntMeasureListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TntMeasureListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure with the largest possible height so every item is laid out
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Only the height is overridden; Integer.MAX_VALUE >> 2 equals 536870911, small enough to
        // leave MeasureSpec's two mode bits untouched.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
