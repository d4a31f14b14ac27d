/*
 * Text view counterpart of TntIconButton: every constructor applies the icon font from the app
 * assets, so text set through setIconText, as the info and input rows do for their left icons,
 * appears as icon glyphs.
 */
package com.pelnenia.LyxBus.views;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class TntIconText extends AppCompatTextView {
    public TntIconText(Context context) {
        super(context);
        initIconFont();
    }

    public TntIconText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initIconFont();
    }

    public TntIconText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initIconFont();
    }

    private void initIconFont(){
        Typeface iconFont = Typeface.createFromAsset(getContext().getAssets(), "iconfont/iconfont.ttf");
        setTypeface(iconFont);
    }

    public void setIconText(String text)
    {
        // Plain setText; the typeface set at construction decides how the characters look.
        setText(text);
    }
}
