/*
 * Builds a focusable horizontal button in code from a small indicator view, which appears only
 * while the button is selected, and a text label. Both children mirror the button's drawable
 * states, so their selectors follow its focus and selection. All three constructors go through
 * init, which reads the optional text and size attributes.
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

/**
 * LiveConfigButton 通用控件
 */

public class LiveConfigButton extends LinearLayout {
    private View mSelectedV;
    private TextView mTextTv;

    public LiveConfigButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public LiveConfigButton(Context context) {
        super(context);
        init(context, null);
    }

    public LiveConfigButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        String text = null;
        int textSize = 0;
        if (null != attrs) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LiveConfigButton);
            // Index 1 holds the label text and index 0 the text size, which defaults to the sp32
            // dimension in pixels when absent.
            text = typedArray.getString(1);
            textSize = typedArray.getDimensionPixelSize(0, getResources().getDimensionPixelSize(R.dimen.sp32));
            typedArray.recycle();
        }

        setFocusable(true);
        setFocusableInTouchMode(true);
        setGravity(Gravity.CENTER);
        setOrientation(HORIZONTAL);
        setBackgroundResource(R.drawable.huya_common_btn_bg_selector);

        //选中
        mSelectedV = new View(context);
        // Without duplicated parent state, the child selectors would never see the button's own
        // focused or selected state.
        mSelectedV.setDuplicateParentStateEnabled(true);
        mSelectedV.setVisibility(View.GONE);
        mSelectedV.setBackgroundResource(R.drawable.huya_config_btn_state_selector);
        int size = getResources().getDimensionPixelSize(R.dimen.dpw28);
        LayoutParams lp = new LayoutParams(size, size);
        lp.setMargins(0, 0, getResources().getDimensionPixelSize(R.dimen.dpw8), 0);
        addView(mSelectedV, lp);

        //字体
        mTextTv = new TextView(context);
        mTextTv.setDuplicateParentStateEnabled(true);
        mTextTv.setGravity(Gravity.CENTER);
        mTextTv.setTextColor(getResources().getColorStateList(R.color.huya_common_btn_font_color_selector));
        // A size of 0, which also covers the case with no attributes, falls back to the sp32
        // dimension.
        mTextTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize == 0 ? getResources().getDimensionPixelSize(R.dimen.sp32) : textSize);
        if (!TextUtils.isEmpty(text))
            mTextTv.setText(text);
        LayoutParams lp2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(mTextTv, lp2);

        // Runs after mSelectedV exists, because the override below uses it, and starts the button
        // unselected with the indicator hidden.
        setSelected(false);
    }

    public void setText(CharSequence text) {
        mTextTv.setText(text);
    }

    /**
     * The size is taken as raw pixels, not scaled sp.
     */
    public void setTextSize(int size) {
        mTextTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);

        mSelectedV.setVisibility(selected ? View.VISIBLE : View.GONE);
    }
}
