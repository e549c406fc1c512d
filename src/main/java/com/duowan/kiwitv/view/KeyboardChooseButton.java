/*
 * A focusable horizontal LinearLayout built in code: a square indicator view followed by a centred
 * title. The title comes from index 1 of the LiveConfigButton styleable. The overridden
 * setSelected shows the indicator only while the button is selected, and the constructor starts it
 * unselected.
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

public class KeyboardChooseButton extends LinearLayout {
    private View mSelectedV;
    private TextView mTextTv;

    public KeyboardChooseButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public KeyboardChooseButton(Context context) {
        super(context);
        init(context, (AttributeSet) null);
    }

    public KeyboardChooseButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        String title = null;
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.LiveConfigButton);
            title = array.getString(1);
            array.recycle();
        }
        setFocusable(true);
        setFocusableInTouchMode(true);
        setGravity(Gravity.CENTER);
        setOrientation(HORIZONTAL);
        setBackgroundResource(R.drawable.huya_keyboard_special_item_bg_selector);
        mSelectedV = new View(context);
        // The indicator and the text copy the button's drawable state, so their selectors follow
        // its focus and selection.
        mSelectedV.setDuplicateParentStateEnabled(true);
        mSelectedV.setVisibility(GONE);
        mSelectedV.setBackgroundResource(R.drawable.huya_radio_btn_icon_selector);
        // The indicator is a w by w square with a dpw8 right margin separating it from the title.
        int w = getResources().getDimensionPixelSize(R.dimen.dpw28);
        LayoutParams lp = new LayoutParams(w, w);
        lp.setMargins(0, 0, getResources().getDimensionPixelSize(R.dimen.dpw8), 0);
        addView(mSelectedV, lp);

        mTextTv = new TextView(context);
        mTextTv.setDuplicateParentStateEnabled(true);
        mTextTv.setGravity(Gravity.CENTER);
        mTextTv.setTextColor(getResources().getColorStateList(R.color.huya_common_btn_font_color_selector));
        mTextTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.f32));
        if (!TextUtils.isEmpty(title)) {
            mTextTv.setText(title);
        }
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(mTextTv, lp);

        // Uses the override, so mSelectedV must already exist when this runs. It starts with the
        // indicator hidden.
        setSelected(false);
    }

    public void setText(CharSequence s) {
        mTextTv.setText(s);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // The indicator's visibility follows the selected state on every call.
        mSelectedV.setVisibility(selected ? VISIBLE : GONE);
    }
}
