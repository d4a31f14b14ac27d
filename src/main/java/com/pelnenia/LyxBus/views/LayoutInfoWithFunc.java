/*
 * Information row with an extra function action: it inflates its layout and shows an optional left
 * icon and label and an optional func text, all from the LayoutInfo styleable. Taps on the func
 * text or the right indicator both go to one OnBtnFucClickListener, which gets the tapped view.
 * setInfoText fills the info text and setFuncEnable shows or hides the whole function area, while
 * the func attribute only controls the func text inside it.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnenia.LyxBus.R;

public class LayoutInfoWithFunc extends FrameLayout {

    private TextView mTvInfo;
    private LinearLayout mLayoutFunc;
    private OnBtnFucClickListener mOnBtnFuncClickListener;

    /**
     * Does not inflate, so mTvInfo and mLayoutFunc stay null and the setters need an instance
     * created with attributes.
     */
    public LayoutInfoWithFunc(@NonNull Context context) {
        super(context);
    }

    public LayoutInfoWithFunc(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public LayoutInfoWithFunc(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public LayoutInfoWithFunc(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_info_with_func, null);
        mTvInfo = (TextView) view.findViewById(R.id.tv_info);
        // Container of the function area; kept as a field because setFuncEnable toggles it after
        // construction, unlike tvFunc, which only init touches.
        mLayoutFunc = (LinearLayout) view.findViewById(R.id.layout_func);
        TextView tvFunc = (TextView) view.findViewById(R.id.tv_func);

        TntIconText tvIconRight;
        TntIconText tvIconLeft;
        TextView tvLabel;

        tvIconLeft = (TntIconText) view.findViewById(R.id.icon_left);
        tvLabel = (TextView) view.findViewById(R.id.label_left);
        tvIconRight = (TntIconText) view.findViewById(R.id.icon_indicator);

        // Shares R.styleable.LayoutInfo but reads only the icon, the func text and the label. The
        // indicator therefore keeps its layout visibility, and info text is set only through
        // setInfoText.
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

        String func = ta.getString(R.styleable.LayoutInfo_infoFunc);
        // Without infoFunc the func text is GONE, but the indicator can still fire the func
        // callback.
        if(TextUtils.isEmpty(func)) {
            tvFunc.setVisibility(GONE);
        } else {
            tvFunc.setVisibility(VISIBLE);
            tvFunc.setText(func);
        }
        // The listener is fetched on each tap, so it may be set before or after inflation; with
        // none set the tap is dropped.
        tvFunc.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnBtnFuncClickListener != null) {
                    mOnBtnFuncClickListener.onBtnFuncClick(v);
                }
            }
        });
        tvIconRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnBtnFuncClickListener != null) {
                    mOnBtnFuncClickListener.onBtnFuncClick(v);
                }
            }
        });

        addView(view);
        ta.recycle();
    }

    public void setInfoText(String info)
    {
        mTvInfo.setText(info);
    }

    public interface OnBtnFucClickListener {
        void onBtnFuncClick(View view);
    }

    /**
     * Hiding the container with GONE removes the func text from the row whatever the infoFunc
     * attribute was; showing it again restores the visibility init chose for the func text.
     */
    public void setFuncEnable(boolean enable)
    {
        if(enable) {
            mLayoutFunc.setVisibility(VISIBLE);
        } else {
            mLayoutFunc.setVisibility(GONE);
        }
    }

    public void setOnBtnFuncClickListener(OnBtnFucClickListener listener)
    {
        mOnBtnFuncClickListener = listener;
    }
}
