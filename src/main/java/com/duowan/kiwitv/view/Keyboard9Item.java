/*
 * A key for a nine-key keyboard, built in code as a focusable, clickable vertical LinearLayout. It
 * shows a digit line above a letter line, and each line is added only when its styled attribute is
 * non-empty. The child text views copy the key's drawable state, so their colour selectors follow
 * the key's focus and pressed state. The getters return the raw attribute strings, which are null
 * when no attributes were given.
 */
package com.duowan.kiwitv.view;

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

    private String mNumText;
    private String mLetterText;
    private TextView mNumTv;
    private TextView mLetterTv;

    public Keyboard9Item(Context context) {
        super(context);
        init(context, (AttributeSet) null);
    }

    public Keyboard9Item(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public Keyboard9Item(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.Keyboard9Item);
            // Styleable index 1 holds the digit and index 0 the letters.
            mNumText = array.getString(1);
            mLetterText = array.getString(0);
            array.recycle();
        }
        setFocusable(true);
        setClickable(true);
        // Keeps the key focusable in touch mode as well as with the D-pad.
        setFocusableInTouchMode(true);
        setGravity(Gravity.CENTER);
        setOrientation(VERTICAL);
        setBackgroundResource(R.drawable.huya_keyboard_all_item_bg_selector);
        LayoutParams lp;
        if (!TextUtils.isEmpty(mNumText)) {
            mNumTv = new TextView(context);
            // Lets the colour selector react to the key's focused or pressed state rather than the
            // text view's own state.
            mNumTv.setDuplicateParentStateEnabled(true);
            lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            mNumTv.setLayoutParams(lp);
            mNumTv.setText(mNumText);
            mNumTv.setTextColor(getResources().getColorStateList(R.color.huya_keyboard_9_font_color_selector));
            mNumTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp38));
            addView(mNumTv);
        }

        if (!TextUtils.isEmpty(mLetterText)) {
            mLetterTv = new TextView(context);
            mLetterTv.setDuplicateParentStateEnabled(true);
            lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            mLetterTv.setLayoutParams(lp);
            mLetterTv.setText(mLetterText);
            mLetterTv.setTextColor(getResources().getColorStateList(R.color.huya_common_btn_font_color_selector));
            mLetterTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp38));
            addView(mLetterTv);
        }
    }

    public String getNumText(){
        return mNumText;
    }

    public String getLetterText(){
        return mLetterText;
    }
}
