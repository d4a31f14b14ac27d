/*
 * GridView that measures itself to the full height of all its items instead of a scrollable
 * window, by replacing the height spec in onMeasure.
 */
package com.pelnenia.LyxBus.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class TntMeasureGridView extends GridView {
    public TntMeasureGridView(Context context) {
        super(context);
    }

    public TntMeasureGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TntMeasureGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure with the largest possible height so every item is laid out
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // The width spec passes through unchanged; the shift keeps the size well inside
        // MeasureSpec's 30 size bits so the mode bits are untouched, giving 536870911.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
