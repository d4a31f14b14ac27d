/*
 * Button that renders its text in an icon font loaded from the app assets, so setIconText
 * characters display as the font's glyphs.
 */
package com.pelnenia.LyxBus.views;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

public class TntIconButton extends AppCompatButton {

    public TntIconButton(Context context) {
        super(context);
        initIconFont();
    }

    public TntIconButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initIconFont();
    }

    public TntIconButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initIconFont();
    }

    private void initIconFont(){
        // Runs after super, so this typeface replaces any typeface set through XML attributes.
        Typeface iconFont = Typeface.createFromAsset(getContext().getAssets(), "iconfont/iconfont.ttf");
        setTypeface(iconFont);
    }

    public void setIconText(String text)
    {
        setText(text);
    }
}
