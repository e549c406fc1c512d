/*
 * Makes its HuyaRadioButton children mutually exclusive. addView registers each button and sets a
 * click handler that unchecks all buttons, checks the clicked one and reports its id. It keeps the
 * checked button in selectView and wraps the button's focus listener so the group's
 * OnRadioFocusChangeListener hears focus changes too. reset unchecks every button but leaves
 * selectView as it was.
 */
package com.duowan.kiwitv.view;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.raldavex.collections.ListEx;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义的radiogroup
 */
public class HuyaRadioGroup extends LinearLayout {
    private final static String TAG = HuyaRadioGroup.class.getName();
    private OnCheckedChangeListener mOnCheckedChangeListener;
    private OnRadioFocusChangeListener mOnFocusChangeListener;
    /**
     * The last button checked by a click or by setChecked(true). reset does not clear it.
     */
    private View selectView;

    /**
     * Buttons in the order they were added. The other ViewGroup addView overloads and layout
     * inflation all pass through the overridden addView below.
     */
    List<HuyaRadioButton> mRadioButtons = new ArrayList<>();

    public HuyaRadioGroup(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        Log.i(TAG,"" + getChildCount());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child instanceof HuyaRadioButton) {
            final HuyaRadioButton button = (HuyaRadioButton) child;
            ListEx.add(mRadioButtons,button);
            final HuyaRadioGroup group = this;
            child.setOnClickListener(v -> {

                // Clicking the checked button does nothing, so a click never unchecks and never
                // reports the same id twice.
                if(button.isChecked()){
                    return;
                }

                // Each uncheck fires that button's own listener with false.
                for(HuyaRadioButton huyaRadioButton : group.mRadioButtons){
                    huyaRadioButton.setChecked(false);
                }
                group.selectView = button;

                // The button was just unchecked above, so toggle checks it. This also fires the
                // listener below, which sets selectView again.
                button.toggle();
                if(group.mOnCheckedChangeListener != null){
                    group.mOnCheckedChangeListener.onCheckedChanged(button.getId());
                }
            });

            // Replaces any checked-change listener set on the button before it was added.
            button.setOnCheckedChangeListener(isChecked -> {
                if(isChecked){
                    group.selectView = button;
                }
            });

            // A button that is already checked when added becomes the selection. If several are,
            // the last one added wins.
            if(button.isChecked()){
                selectView = button;
            }

            OnFocusChangeListener onFocusChangeListener = button.getOnFocusChangeListener();
            //set only single time
            if(!(onFocusChangeListener instanceof RadioFocusChangeListener) || ((RadioFocusChangeListener) onFocusChangeListener).mOriginal == null){
                button.setOnFocusChangeListener(new RadioFocusChangeListener(onFocusChangeListener));
            }

        }
    }

    /**
     * Unchecks every registered button, firing each button's listener with false.
     */
    public void reset() {
        for(int i = 0; i < mRadioButtons.size(); i++){
            HuyaRadioButton radioButton = ListEx.get(mRadioButtons,i,null);
            if(radioButton != null){
                radioButton.setChecked(false);
            }
        }
    }

    public View getSelectView() {
        return selectView;
    }

    public void setItemFocusChangeListener(OnRadioFocusChangeListener onFocusChangeListener){
        this.mOnFocusChangeListener = onFocusChangeListener;

    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.mOnCheckedChangeListener = onCheckedChangeListener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(@IdRes int checkedId);
    }


    /**
     * Calls the button's original focus listener first, then the group-level listener.
     */
    private class RadioFocusChangeListener implements View.OnFocusChangeListener{

        final OnFocusChangeListener mOriginal;

        public RadioFocusChangeListener(OnFocusChangeListener originalListener) {
            mOriginal = originalListener;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if(mOriginal != null){
                mOriginal.onFocusChange(v,hasFocus);
            }
            if(mOnFocusChangeListener != null){
                mOnFocusChangeListener.onFocusChange(v,hasFocus);
            }
        }
    }

    public interface OnRadioFocusChangeListener{
        void onFocusChange(View view ,boolean hasFocus);
    }
}
