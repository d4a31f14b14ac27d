/*
 * Composite form field that inflates a row layout into this frame and sets it up from the
 * InputCommon XML attributes: an optional left icon and label, an edit hint, a small set of input
 * type keywords and an optional reference line. After construction, callers only read or replace
 * the typed text through getInputText and setInputText, both of which use the EditText found
 * during inflation.
 */
package com.pelnenia.LyxBus.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnenia.LyxBus.R;

public class InputCommon extends FrameLayout {

    private EditText mInput;

    /**
     * Builds the frame without inflating the layout, so mInput stays null and the text accessors
     * need an instance made through an attribute constructor.
     */
    public InputCommon(Context context) {
        super(context);
    }

    public InputCommon(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public InputCommon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs)
    {
        // A null root means the inflated root's own layout_ attributes are not applied; addView
        // later gives it this frame's default layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.input_common, null);
        mInput = (EditText) view.findViewById(R.id.input);

        TntIconText tvIconLeft;
        TextView tvLabel;
        LinearLayout layoutRef;
        TextView tvRef;

        tvIconLeft = (TntIconText) view.findViewById(R.id.icon_left);
        tvLabel = (TextView) view.findViewById(R.id.label_left);
        layoutRef = (LinearLayout) view.findViewById(R.id.layout_ref);
        tvRef = (TextView) view.findViewById(R.id.tv_ref);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.InputCommon);

        String iconLeft = ta.getString(R.styleable.InputCommon_iconLeft);
        // An empty or absent attribute hides the icon with GONE so it takes no space in the row;
        // the label below follows the same rule.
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

        String inputHint = ta.getString(R.styleable.InputCommon_hint);
        // Applied even when the attribute is absent, so a hint set in the layout is replaced by
        // null.
        mInput.setHint(inputHint);

        String inputType = ta.getString(R.styleable.InputCommon_inputType);
        // Matching ignores case, so "Phone" selects the phone keyboard; any other keyword leaves
        // the input type from the layout unchanged.
        if(!TextUtils.isEmpty(inputType)){
            if(inputType.equalsIgnoreCase("phone")) {
                mInput.setInputType(InputType.TYPE_CLASS_PHONE);
            } else if(inputType.equalsIgnoreCase("number")) {
                mInput.setInputType(InputType.TYPE_CLASS_NUMBER);
            } else if(inputType.equalsIgnoreCase("password")){
                mInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD );
            }
        }

        String ref = ta.getString(R.styleable.InputCommon_ref);
        if(!TextUtils.isEmpty(ref)) {
            layoutRef.setVisibility(VISIBLE);
            tvRef.setText(ref);
        } else {
            layoutRef.setVisibility(GONE);
        }

        addView(view);
        ta.recycle();
    }

    public String getInputText()
    {
        return mInput.getText().toString();
    }

    public void setInputText(String text){
        mInput.setText(text);
    }
}
