/*
 * Composite field for entering a verification code beside a tappable verify text that acts as a
 * button. It inflates its row, applies the same left icon and label attributes as InputCommon by
 * reusing that styleable, and forwards taps on the verify text to a listener that may be set at
 * any time. countDown disables that text and shows a per-second countdown until the count reaches
 * zero, then restores the default text and enables it again.
 */
package com.pelnenia.LyxBus.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelnenia.LyxBus.R;

public class InputVerify extends FrameLayout {

    private EditText mInputVerify;
    private TextView mBtnVerify;
    private OnBtnVerifyClickListener mOnBtnVerifyClickListener;
    private int mVerifyCountDown;
    private Context mContext;

    public InputVerify(Context context) {
        super(context);
    }

    public InputVerify(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public InputVerify(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs)
    {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.input_verify, null);
        mInputVerify = (EditText) view.findViewById(R.id.input_verify);
        mBtnVerify = (TextView) view.findViewById(R.id.tv_verify);

        TntIconText tvIconLeft;
        TextView tvLabel;

        tvIconLeft = (TntIconText) view.findViewById(R.id.icon_left);
        tvLabel = (TextView) view.findViewById(R.id.label_left);

        // Reads from the InputCommon styleable, so this view accepts the same iconLeft and label
        // attributes; the other InputCommon attributes are not read here.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.InputCommon);

        String iconLeft = ta.getString(R.styleable.InputCommon_iconLeft);
        if(TextUtils.isEmpty(iconLeft)) {
            tvIconLeft.setVisibility(GONE);
        } else {
            tvIconLeft.setVisibility(VISIBLE);
            tvIconLeft.setIconText(iconLeft);
        }

        String label = ta.getString(R.styleable.InputCommon_label);
        if(TextUtils.isEmpty(label)) {
            tvLabel.setVisibility(GONE);
        } else {
            tvLabel.setVisibility(VISIBLE);
            tvLabel.setText(label);
        }

        mBtnVerify.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is looked up at click time, so one set after inflation still
                // receives taps; with none set the tap does nothing.
                if(mOnBtnVerifyClickListener != null) {
                    mOnBtnVerifyClickListener.onBtnVerifyClick(v);
                }
            }
        });
        addView(view);
        ta.recycle();
    }

    public String getVerifyText()
    {
        return  mInputVerify.getText().toString();
    }

    public void setOnBtnVerifyClickListener(OnBtnVerifyClickListener listener)
    {
        mOnBtnVerifyClickListener = listener;
    }

    public void countDown(int countDown)
    {
        // A disabled view does not deliver clicks, so the listener cannot fire while the countdown
        // runs.
        mBtnVerify.setEnabled(false);
        mVerifyCountDown = countDown;
        // Each run lowers the shared count and reposts itself one second later until the count
        // equals zero. Example: countDown(3) shows 3 at once, then 2 after one second and 1 after
        // two, and after three seconds restores the default text and re-enables the button.
        mBtnVerify.postDelayed(new Runnable() {
            @Override
            public void run() {
                mVerifyCountDown -= 1;
                if(mVerifyCountDown == 0) {
                    mBtnVerify.setEnabled(true);
                    mBtnVerify.setText(R.string.input_verify_text);
                } else {
                    mBtnVerify.setText(mContext.getString(R.string.input_verify_count_down, mVerifyCountDown));
                    mBtnVerify.postDelayed(this, 1000);
                }
            }
        }, 1000);
        mBtnVerify.setText(mContext.getString(R.string.input_verify_count_down, mVerifyCountDown));
    }

    public interface OnBtnVerifyClickListener {
        void onBtnVerifyClick(View view);
    }
}
