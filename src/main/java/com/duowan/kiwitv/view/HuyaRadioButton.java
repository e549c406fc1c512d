/*
 * A checkable LinearLayout that inflates a text label and a check icon. The checked state exists
 * only as the icon's visibility and is mirrored into the selected state. Every setChecked call
 * notifies the listener, which HuyaRadioGroup uses to track its selection.
 */
package com.duowan.kiwitv.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.R;

/**
 * 自定义的radiobutton控件
 */
public class HuyaRadioButton extends LinearLayout implements Checkable {
    private ImageView mCheckIcon;
    private TextView mDesText;
    private HuyaRadioButton.onCheckedChangeListener mOnCheckedChangeListener;


    /**
     * Inflates nothing, so mDesText and mCheckIcon stay null. setChecked, isChecked, toggle and
     * setText need an instance built with the AttributeSet constructor.
     */
    public HuyaRadioButton(Context context) {
        super(context);
    }

    public HuyaRadioButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).
                       inflate(R.layout.huya_radio_button_layout, this);
        mDesText = findViewById(R.id.desc_text);
        mCheckIcon = findViewById(R.id.checked_icon);
        // Starts unchecked, because isChecked reads this visibility.
        mCheckIcon.setVisibility(View.GONE);
        if (null != attrs) {
            TypedArray a =
                    context.obtainStyledAttributes(attrs,R.styleable.HuyaRadioButton);
            // Attribute index 0 is the label and index 1 the text size, which defaults to the sp34
            // dimension when absent.
            String text = a.getString(0);
            int textSize =
                    a.getDimensionPixelSize(1,
                                            getResources().getDimensionPixelSize(R.dimen.sp34));

            a.recycle();

            if(!FP.empty(text)){
                mDesText.setText(text);
            }

            // The size is in pixels. A value of 0 or less keeps the size from the inflated layout.
            if (textSize > 0) {
                mDesText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        }
        setClickable(true);
        setFocusable(true);

    }

    public void setOnCheckedChangeListener(onCheckedChangeListener onCheckedChangeListener) {
        this.mOnCheckedChangeListener = onCheckedChangeListener;
    }

    @Override
    public void setChecked(boolean checked) {

        if (checked) {
            setSelected(true);
            mCheckIcon.setVisibility(View.VISIBLE);
        } else {
            setSelected(false);
            mCheckIcon.setVisibility(View.GONE);
        }
        // The listener fires on every call, including when the state does not actually change.
        if (null != mOnCheckedChangeListener) {
            mOnCheckedChangeListener.onCheckedChange(checked);
        }
    }

    @Override
    public boolean isChecked() {
        return mCheckIcon.getVisibility() == View.VISIBLE;
    }

    @Override
    public void toggle() {
        setChecked(!isChecked());
    }

    public void setText(String text) {
        mDesText.setText(text);
    }

    public interface onCheckedChangeListener {
        void onCheckedChange(boolean isChecked);
    }
}
