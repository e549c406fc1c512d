/*
 * A key of a nine-key keypad: a centred, vertical, focusable and clickable layout that builds up
 * to two TextViews, a number above a letter group, from its XML attributes. The texts are read
 * once at construction, and each TextView copies the key's drawable state so the shared colour
 * selector follows the key's focus and press state. The getters return the texts read from XML.
 */
package com.dallevex.nftv.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallevex.nftv.R;

public class Keyboard9Item extends LinearLayout {

    public TextView mNumTv;

    public TextView mLetterTv;

    public String mNumText;

    public String mLetterText;

    public Keyboard9Item(Context context) {
        super(context);
        initView(context,null);
    }

    public Keyboard9Item(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context,attrs);

    }

    public Keyboard9Item(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * With no attributes, as from the single-argument constructor, neither TextView is created and
     * mNumTv and mLetterTv stay null. Index 1 of the styleable gives the number and index 0 gives
     * the letters. The number view is added first, so it sits above the letters in the vertical
     * layout, and both use a text size in pixels from a dimension resource.
     */
    public final void initView(Context context,AttributeSet attrs){
        if(attrs != null){
            TypedArray array = context.obtainStyledAttributes(attrs,R.styleable.Keyboard9Item);
            mNumText = array.getString(1);
            mLetterText = array.getString(0);
            array.recycle();
        }

        setFocusable(true);
        setClickable(true);
        setFocusableInTouchMode(true);
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundResource(R.drawable.huya_keyboard_all_item_bg_selector);

        if(!TextUtils.isEmpty(mNumText)){
            mNumTv = new TextView(context);
            // Copying the parent's state lets the colour selector react to the key's focus instead
            // of the TextView's own state.
            mNumTv.setDuplicateParentStateEnabled(true);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
            mNumTv.setLayoutParams(params);
            mNumTv.setText(mNumText);
            mNumTv.setTextColor(getResources().getColorStateList(R.color.huya_keyboard_9_font_color_selector));
            mNumTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.sp_keyboard9_text));
            addView(mNumTv);
        }

        if(!TextUtils.isEmpty(mLetterText)){
            mLetterTv = new TextView(context);
            mLetterTv.setDuplicateParentStateEnabled(true);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
            mLetterTv.setLayoutParams(params);
            mLetterTv.setText(mLetterText);
            mLetterTv.setTextColor(getResources().getColorStateList(R.color.huya_keyboard_9_font_color_selector));
            mLetterTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.sp_keyboard9_text));
            addView(mLetterTv);
        }
    }

    public String getLetterText() {
        return mLetterText;
    }

    public String getNumText() {
        return mNumText;
    }
}
