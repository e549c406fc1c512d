/*
 * Builds a checkable row from a text label and a check icon inflated from
 * huya_radio_button_layout, where the icon's visibility is the checked state. Styled attributes
 * set the text, the text size, the container's width and height, and whether the label keeps the
 * layout's typeface. setChecked also sets the view's selected state and, unless told not to,
 * notifies a single onCheckedChangeListener, which HuyaRadioGroup replaces with its own when the
 * button is added to it.
 */
package com.dallevex.nftv.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.ui.R;

public class HuyaRadioButton extends LinearLayout implements Checkable {

    public ImageView mCheckIcon;
    public TextView mDesText;
    public onCheckedChangeListener mOnCheckedChangeListener;

    /**
     * Only the attribute constructor inflates the layout; this one leaves mCheckIcon and mDesText
     * null.
     */
    public HuyaRadioButton(Context context) {
        super(context);
    }

    public HuyaRadioButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.huya_radio_button_layout, this);
        mDesText = findViewById(R.id.desc_text);
        mCheckIcon = findViewById(R.id.checked_icon);
        // The button starts unchecked, since isChecked reads this visibility.
        mCheckIcon.setVisibility(GONE);

        if (attrs != null) {
            final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HuyaRadioButton);
            String desc = a.getString(R.styleable.HuyaRadioButton_huya_text);
            // Falls back to the sp34 dimension when huya_textSize is absent.
            int textSize = a.getDimensionPixelSize(R.styleable.HuyaRadioButton_huya_textSize, getResources().getDimensionPixelSize(R.dimen.sp34));

            View constraintLayout = findViewById(R.id.ll_checked_radio_container);
            ViewGroup.LayoutParams containerParams = constraintLayout.getLayoutParams();
            // Width and height are overwritten only when set in XML; otherwise the layout file's
            // values stay.
            if(a.hasValue(R.styleable.HuyaRadioButton_huya_width)){
                containerParams.width = a.getDimensionPixelSize(R.styleable.HuyaRadioButton_huya_width,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            if(a.hasValue(R.styleable.HuyaRadioButton_huya_height)){
                containerParams.height = a.getDimensionPixelSize(R.styleable.HuyaRadioButton_huya_height,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            constraintLayout.setLayoutParams(containerParams);
            // Only an explicit huya_textSize_bold of false switches to the default typeface; an
            // absent or true value keeps whatever the layout sets.
            if(a.hasValue(R.styleable.HuyaRadioButton_huya_textSize_bold) && !a.getBoolean(R.styleable.HuyaRadioButton_huya_textSize_bold, true)){
                //设置默认字体
                mDesText.setTypeface(Typeface.DEFAULT);
            }
            // desc and textSize were already read into locals, so the TypedArray can be recycled
            // before they are applied.
            a.recycle();

            // An empty huya_text leaves the layout's own text in place.
            if (!FP.empty(desc)) {
                mDesText.setText(desc);
            }

            if (textSize > 0) {
                mDesText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        }

        // Made clickable and focusable so the whole row takes focus and clicks.
        this.setClickable(true);
        this.setFocusable(true);
    }

    public String getText() {
        return mDesText.getText().toString();
    }

    @Override
    public boolean isChecked() {
        return mCheckIcon.getVisibility() == VISIBLE;
    }

    @Override
    public void setChecked(boolean checked) {
        // Notifies the listener by default; HuyaRadioGroup's checked listener relies on this to
        // record the selection.
        setChecked(checked, true);
    }

    public void setChecked(boolean checked, boolean callback) {
        if (checked) {
            // The selected state mirrors the checked state, so state-list drawables on the row
            // follow it.
            setSelected(true);
            mCheckIcon.setVisibility(VISIBLE);
        } else {
            setSelected(false);
            mCheckIcon.setVisibility(GONE);
        }
        // Fires even when the state did not change: setChecked(false) on an unchecked button still
        // calls the listener with false.
        if (callback && mOnCheckedChangeListener != null) {
            mOnCheckedChangeListener.onCheckedChanged(checked);
        }
    }

    public void setOnCheckedChangeListener(onCheckedChangeListener onCheckedChangeListener) {
        this.mOnCheckedChangeListener = onCheckedChangeListener;
    }

    public void setText(String text) {
        mDesText.setText(text);
    }

    @Override
    public void toggle() {
        // Goes through setChecked(boolean), so the listener is notified.
        setChecked(!isChecked());
    }

    public interface onCheckedChangeListener {
        void onCheckedChanged(boolean checked);
    }
}
