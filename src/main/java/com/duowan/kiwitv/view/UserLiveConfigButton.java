/*
 * Focusable LinearLayout button that places a text label next to a small indicator view, and shows
 * the indicator only while the button is selected. The label text and size come from the
 * LiveConfigButton attributes when XML attributes are given. The size falls back to the sp32
 * dimension when none is set or when the button is created in code. Both children copy the
 * parent's drawable state, so their selectors follow the button's focus and selected state.
 */
package com.duowan.kiwitv.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallevex.nftv.R;

public class UserLiveConfigButton extends LinearLayout {
    private TextView mTextTv;
    private View mSelectedV;

    public UserLiveConfigButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public UserLiveConfigButton(Context context) {
        super(context);
        init(context, null);
    }

    public UserLiveConfigButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        CharSequence text = null;
        int textSize = 0;
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.LiveConfigButton);
            // Index 1 of the LiveConfigButton styleable is read as the text and index 0 as the
            // text size in pixels.
            text = array.getString(1);
            textSize = array.getDimensionPixelSize(0, getResources().getDimensionPixelSize(R.dimen.sp32));
            array.recycle();
        }

        setFocusable(true);
        setFocusableInTouchMode(true);
        setGravity(Gravity.CENTER);
        setOrientation(HORIZONTAL);
        setBackgroundResource(R.drawable.huya_alpha_btn_bg_selector);
        int imageSize = getResources().getDimensionPixelSize(R.dimen.dpw28);

        mTextTv = new TextView(context);
        mTextTv.setDuplicateParentStateEnabled(true);
        mTextTv.setGravity(Gravity.CENTER);
        mTextTv.setTextColor(getResources().getColorStateList(R.color.huya_alpha_btn_font_color_selector));
        // textSize stays 0 when attrs is null, and in that case this falls back to sp32.
        mTextTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize == 0 ? getResources().getDimensionPixelSize(R.dimen.sp32) : textSize);
        if (!TextUtils.isEmpty(text)) {
            mTextTv.setText(text);
        }
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(mTextTv, params);

        mSelectedV = new View(context);
        mSelectedV.setDuplicateParentStateEnabled(true);
        mSelectedV.setVisibility(View.GONE);
        mSelectedV.setBackgroundResource(R.drawable.huya_config_btn_state_selector);
        params = new LayoutParams(imageSize, imageSize);
        // The indicator is added after the label with an 8-pixel-dimension right margin, giving a
        // square of dpw28 on each side.
        params.setMargins(0, 0, getResources().getDimensionPixelSize(R.dimen.dpw8), 0);
        addView(mSelectedV, params);

        // Brings the indicator's visibility in line with the not-selected state through the
        // override below.
        setSelected(false);
    }

    public void setText(CharSequence text) {
        mTextTv.setText(text);
    }

    /**
     * The size is taken as raw pixels, the same unit init uses.
     */
    public void setTextSize(int size) {
        mTextTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Keeps the indicator visible exactly while the button is selected, whoever calls
        // setSelected.
        mSelectedV.setVisibility(selected?VISIBLE:GONE);
    }
}
