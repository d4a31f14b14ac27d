/*
 * Labelled information row: inflates its layout and shows an optional left icon and label, an info
 * text and an optional right-hand indicator, all configured from the LayoutInfo styleable. Taps on
 * either the info text or the indicator go to one OnInfoClickListener, which receives the tapped
 * view so it can tell them apart. setInfoText replaces the info text after construction.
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

public class LayoutInfo extends FrameLayout {

    private TextView mTvInfo;
    private OnInfoClickListener mOnInfoClickListener;

    /**
     * Skips inflation, so mTvInfo stays null and setInfoText needs an instance built with
     * attributes.
     */
    public LayoutInfo(@NonNull Context context) {
        super(context);
    }

    public LayoutInfo(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public LayoutInfo(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public LayoutInfo(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_info, null);
        mTvInfo = (TextView) view.findViewById(R.id.tv_info);
        TntIconText tvIconLeft;
        TextView tvLabel;
        TntIconText tvIconRight;

        tvIconLeft = (TntIconText) view.findViewById(R.id.icon_left);
        tvLabel = (TextView) view.findViewById(R.id.label_left);

        tvIconRight = (TntIconText) view.findViewById(R.id.icon_indicator);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LayoutInfo);

        String iconLeft = ta.getString(R.styleable.LayoutInfo_iconLeft);
        if(TextUtils.isEmpty(iconLeft)) {
            tvIconLeft.setVisibility(GONE);
        } else {
            tvIconLeft.setVisibility(VISIBLE);
            tvIconLeft.setIconText(iconLeft);
        }

        String label = ta.getString(R.styleable.LayoutInfo_label);
        if(TextUtils.isEmpty(label)) {
            tvLabel.setVisibility(GONE);
        } else {
            tvLabel.setVisibility(VISIBLE);
            tvLabel.setText(label);
        }

        String info = ta.getString(R.styleable.LayoutInfo_labelInfo);
        // Only a non-empty value overwrites the info text, so without the attribute the text
        // defined in the layout stays.
        if(!TextUtils.isEmpty(info)) {
            mTvInfo.setText(info);
        }

        // Defaults to false, so the indicator is hidden unless hasIndicator is true.
        boolean indicator = ta.getBoolean(R.styleable.LayoutInfo_hasIndicator, false);
        if(indicator) {
            tvIconRight.setVisibility(VISIBLE);
        } else {
            tvIconRight.setVisibility(GONE);
        }

        // The listener field is read on each tap, so setOnInfoClickListener may be called before
        // or after inflation; with no listener the tap is ignored.
        mTvInfo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnInfoClickListener != null) {
                    mOnInfoClickListener.onInfoClick(v);
                }
            }
        });
        // The indicator reports to the same listener as the info text; the view argument is the
        // indicator here.
        tvIconRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnInfoClickListener != null) {
                    mOnInfoClickListener.onInfoClick(v);
                }
            }
        });

        addView(view);
        // All attribute reads are done by now; after recycle the TypedArray must not be read
        // again.
        ta.recycle();
    }

    public void setInfoText(String info)
    {
        mTvInfo.setText(info);
    }


    public interface OnInfoClickListener {
        void onInfoClick(View view);
    }

    public void setOnInfoClickListener(OnInfoClickListener listener) {
        mOnInfoClickListener = listener;
    }
}
