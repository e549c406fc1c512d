/*
 * A focusable horizontal button with a selection indicator before its text label. Overriding
 * setSelected toggles the indicator's visibility together with the selected state. The label comes
 * from index 1 of the LiveConfigButton styleable at construction, or later through setText; both
 * child views copy the button's drawable state for their selectors.
 */
package com.dallevex.nftv.view;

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

    public TextView mTextTv;

    public View mSelectedV;

    public KeyboardChooseButton(Context context) {
        super(context);
        initView(context,null);
    }

    public KeyboardChooseButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context,attrs);
    }

    public KeyboardChooseButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context,attrs);
    }

    public final void initView(Context context,AttributeSet attrs){
        String text = null;
        if(attrs != null){
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.LiveConfigButton);
            text = array.getString(1);
            array.recycle();
        }
        setFocusable(true);
        setFocusableInTouchMode(true);
        setGravity(Gravity.CENTER);
        setOrientation(HORIZONTAL);
        setBackgroundResource(R.drawable.selector_common_rectangle);

        // Square indicator sized from a dimension, with a right margin from a second dimension
        // that separates it from the label; it starts hidden.
        mSelectedV = new View(context);
        mSelectedV.setDuplicateParentStateEnabled(true);
        mSelectedV.setVisibility(GONE);
        mSelectedV.setBackgroundResource(R.drawable.huya_radio_btn_icon_selector);
        int dimen = getResources().getDimensionPixelSize(R.dimen.dpw_keyboard_selected_size);
        LayoutParams params = new LayoutParams(dimen,dimen);
        params.setMargins(0,0,getResources().getDimensionPixelSize(R.dimen.dpw_keyboard_selected_margin),0);
        addView(mSelectedV,params);

        mTextTv = new TextView(context);
        mTextTv.setDuplicateParentStateEnabled(true);
        mTextTv.setGravity(Gravity.CENTER);
        mTextTv.setTextColor(getResources().getColorStateList(R.color.huya_keyboard_9_font_color_selector));
        mTextTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.sp_keyboard_choose_text));
        if(!TextUtils.isEmpty(text)){
            mTextTv.setText(text);
        }
        params = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        addView(mTextTv,params);

        // Runs after mSelectedV exists, because the override uses it; this starts the button
        // unselected with the indicator hidden.
        setSelected(false);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        mSelectedV.setVisibility(selected ? VISIBLE : GONE);
    }

    public void setText(CharSequence sequence){
        mTextTv.setText(sequence);
    }
}
