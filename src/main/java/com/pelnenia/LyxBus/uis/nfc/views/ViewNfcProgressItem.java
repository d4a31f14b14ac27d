/*
 * Draws one step of the NFC progress bar: an icon over a colored background, a text label, and
 * connector lines on its left and right. The icon text, the label and which lines to hide come
 * from XML attributes, read once at inflation. setInProgress later switches the parts between the
 * primary color and grey.
 */
package com.pelnenia.LyxBus.uis.nfc.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelnenia.LyxBus.R;
import com.pelnenia.LyxBus.views.TntIconText;

public class ViewNfcProgressItem extends FrameLayout {
    private View mLeftLine;
    private View mRightLine;
    private SimpleDraweeView mBackground;
    private TextView mLabel;

    public ViewNfcProgressItem(Context context) {
        super(context);
    }

    public ViewNfcProgressItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public ViewNfcProgressItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_nfc_progress_item,null);
        TntIconText icon = view.findViewById(R.id.icon);
        mLabel = view.findViewById(R.id.label);
        mLeftLine = view.findViewById(R.id.leftLine);
        mRightLine = view.findViewById(R.id.rightLine);
        mBackground = view.findViewById(R.id.icon_background);
        // Reads the ViewNfcProgressItem styleable. A missing iconText or label comes back as null,
        // and both hide flags default to false.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.ViewNfcProgressItem);
        String iconText = typedArray.getString(R.styleable.ViewNfcProgressItem_iconText);
        String label = typedArray.getString(R.styleable.ViewNfcProgressItem_label);
        boolean hideLeftLine = typedArray.getBoolean(R.styleable.ViewNfcProgressItem_hideLeftLine,false);
        boolean hideRightLine = typedArray.getBoolean(R.styleable.ViewNfcProgressItem_hideRightLine,false);
        if(hideLeftLine) {
            // INVISIBLE rather than GONE keeps the space the line takes in the layout.
            mLeftLine.setVisibility(INVISIBLE);
        }
        if(hideRightLine) {
            mRightLine.setVisibility(INVISIBLE);
        }
        icon.setIconText(iconText);
        mLabel.setText(label);
        addView(view);
        // The TypedArray is recycled only after all attribute reads, and it must not be used past
        // this point.
        typedArray.recycle();
    }

    /**
     * isInProgress sets the colors of the background, the left line and the label. The right line
     * is primary only when both flags are true, so an active step with pendingRightLine false
     * still shows a grey right line. Only colors change, so lines hidden in init stay hidden.
     */
    public void setInProgress(boolean isInProgress, boolean pendingRightLine) {
        if(isInProgress) {
            // Sets the color resource as the drawee's placeholder, which fills the area behind the
            // icon with that color.
            mBackground.getHierarchy().setPlaceholderImage(R.color.colorPrimary);
            mLeftLine.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            mLabel.setTextColor(getResources().getColor(R.color.colorPrimary));
        }else {
            mBackground.getHierarchy().setPlaceholderImage(R.color.color_999999);
            mLeftLine.setBackgroundColor(getResources().getColor(R.color.color_999999));
            mLabel.setTextColor(getResources().getColor(R.color.color_999999));
        }
        if(isInProgress&&pendingRightLine) {
            mRightLine.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        }else{
            mRightLine.setBackgroundColor(getResources().getColor(R.color.color_999999));
        }
    }
}
