/*
 * Title bar view that inflates its layout into this frame and shows a title taken from the
 * LYXSubNavigator title attribute, which setTitle can replace later.
 */
package com.pelnenia.LyxBus.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelnenia.LyxBus.R;

public class LYXSubNavigator extends FrameLayout {

    private TextView mTvTitle;

    /**
     * Inflates nothing, so mTvTitle stays null and setTitle needs an instance built with
     * attributes.
     */
    public LYXSubNavigator(@NonNull Context context) {
        super(context);
    }

    public LYXSubNavigator(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public LYXSubNavigator(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public LYXSubNavigator(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_sub_navigator, null);
        mTvTitle = (TextView) view.findViewById(R.id.tv_sub_title);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LYXSubNavigator);

        String title = ta.getString(R.styleable.LYXSubNavigator_title);
        // An absent or empty attribute clears any title text the layout itself defines, since
        // TextView treats null as empty text.
        if(TextUtils.isEmpty(title)) {
            mTvTitle.setText(null);
        } else {
            mTvTitle.setText(title);
        }

        addView(view);
        ta.recycle();
    }

    public void setTitle(String title)
    {
        // Needs init to have run; passing null clears the title.
        mTvTitle.setText(title);
    }

}
