/*
 * Reports to an IFocusDirectionDetectListener the direction from which this LinearLayout gains
 * focus. setListener calls FocusKeyHelper.setFocusableBoth and sets FOCUS_AFTER_DESCENDANTS, under
 * which the layout takes focus itself only when no descendant does. onFocusChanged then forwards
 * the direction on each gain.
 */
package com.dallevex.nftv.ui.tv.focus;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.dallevex.nftv.ui.tv.focus.direction.IFocusDirectionDetectListener;

import app.core.FocusKeyHelper;

public class FocusDirectionDetectLinearLayout extends LinearLayout {

    public static final String TAG = "FocusDirectionDetectLinearLayout";

    /**
     * Null until setListener is called; while it is null, focus gains go unreported.
     */
    public IFocusDirectionDetectListener listener = null;

    public FocusDirectionDetectLinearLayout(@NonNull Context context) {
        super(context);
    }

    public FocusDirectionDetectLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FocusDirectionDetectLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public FocusDirectionDetectLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setListener(IFocusDirectionDetectListener listener) {
        this.listener = listener;
        FocusKeyHelper.setFocusableBoth(this, true);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
    }


    @Override
    public void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Focus losses are never reported, and the direction passed on is whatever the framework
        // supplied for this gain.
        if (gainFocus) {
            if (listener != null) {
                listener.onFocusDetected(direction);
            }
        }
    }


}
