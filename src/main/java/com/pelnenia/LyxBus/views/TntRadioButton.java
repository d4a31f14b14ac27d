/*
 * Adds no behavior to AppCompatRadioButton and has only the constructor that layout inflation
 * uses.
 */
package com.pelnenia.LyxBus.views;

import android.content.Context;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;

/**
 * Tab button of the app's RadioGroups.
 */
public class TntRadioButton extends AppCompatRadioButton {
    public TntRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
