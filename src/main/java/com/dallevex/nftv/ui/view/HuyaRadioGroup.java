/*
 * Keeps a single selection among HuyaRadioButton children. Each button added is recorded and gets
 * a click handler that unchecks all recorded buttons before checking the clicked one, plus a
 * checked listener that remembers the last checked button as selectView. Group-level listeners
 * receive the checked button's id, and focus changes of each button reach them through a
 * FocusChangeDelegate that also forwards to the focus listener the button already had.
 */
package com.dallevex.nftv.ui.view;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import app.core.ListSafeOps;

public class HuyaRadioGroup extends LinearLayout {
    public static final String TAG = HuyaRadioGroup.class.getName();

    /**
     * Filled only by addView; nothing in this class removes entries.
     */
    public List<HuyaRadioButton> mRadioButtons = new ArrayList<>();
    public OnCheckedChangeListener mOnCheckedChangeListener;
    public OnRadioFocusChangeListener mOnFocusChangeListener;
    /**
     * Holds the last button checked; reset and unchecking do not clear it, since the checked
     * listener only reacts to true.
     */
    public View selectView;
    public HuyaRadioGroup(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        new StringBuilder().append(getChildCount()).append("");
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child instanceof HuyaRadioButton) {
            final HuyaRadioButton button = (HuyaRadioButton) child;
            ListSafeOps.add(mRadioButtons, button);

            // Replaces any click listener set on the button before it was added.
            button.setOnClickListener(v -> {
                // A click on the checked button does nothing, so a click never leaves the group
                // with nothing checked.
                if(button.isChecked()) return;

                // Each setChecked(false) fires that button's callback with false, which leaves
                // selectView untouched.
                for(HuyaRadioButton radioButton : mRadioButtons){
                    radioButton.setChecked(false);
                }

                selectView = button;
                // toggle checks the button, and its callback sets selectView again before the
                // group listener hears the id.
                button.toggle();
                if(mOnCheckedChangeListener != null){
                    mOnCheckedChangeListener.onCheckedChanged(button.getId());
                }
            });

            // Replaces the button's own listener, so calling setChecked(true) directly in code
            // also updates selectView.
            button.setOnCheckedChangeListener(checked -> {
                if(checked){
                    selectView = button;
                }
            });

            if(button.isChecked()){
                selectView = button;
            }

            View.OnFocusChangeListener focusListener = button.getOnFocusChangeListener();
            // Skips wrapping when the button already carries a delegate around a real listener, so
            // focus events are not forwarded to it twice.
            if (focusListener instanceof FocusChangeDelegate) {
                if (((FocusChangeDelegate) focusListener).delegate != null) {
                    return;
                }
            }

            button.setOnFocusChangeListener(new FocusChangeDelegate(focusListener));
        }
    }

    public View getSelectView() {
        return selectView;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.mOnCheckedChangeListener = listener;
    }

    /**
     * Unchecks each button with callbacks on; the group's OnCheckedChangeListener is not called.
     */
    public void reset() {
        for (int i = 0; i < mRadioButtons.size(); i++) {
            HuyaRadioButton radioButton = ListSafeOps.get(mRadioButtons, i, null);
            if (radioButton != null) {
                radioButton.setChecked(false);
            }
        }
    }

    public void setItemFocusChangeListener(OnRadioFocusChangeListener onRadioFocusChangeListener) {
        mOnFocusChangeListener = onRadioFocusChangeListener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(@IdRes int checkedId);
    }

    public interface OnRadioFocusChangeListener{
        void onFocusChange(View v, boolean hasFocus);
    }

    /**
     * Calls the button's earlier focus listener first, then the group's mOnFocusChangeListener,
     * which is read at event time so it can be set after the buttons are added.
     */
    public class FocusChangeDelegate implements View.OnFocusChangeListener {
        public final View.OnFocusChangeListener delegate;

        public FocusChangeDelegate(View.OnFocusChangeListener delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (delegate != null) {
                delegate.onFocusChange(v, hasFocus);
            }

            if(mOnFocusChangeListener != null){
                mOnFocusChangeListener.onFocusChange(v, hasFocus);
            }
        }
    }
}
