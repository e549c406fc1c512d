/*
 * A FrameLayout with no behavior of its own. Every constructor passes its arguments to
 * FrameLayout, and the shorter ones chain to the three-argument form with a null AttributeSet and
 * a zero default style.
 */
package com.dallevex.ui.tv.focus;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class HoverFrameLayout extends FrameLayout {

    public HoverFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public HoverFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HoverFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Needs API 21, the level at which FrameLayout gained the defStyleRes constructor.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public HoverFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
