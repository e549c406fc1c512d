/*
 * A FrameLayout with only the two standard constructors, so it can be built in code or inflated
 * from XML with attributes.
 */
package com.dallevex.sdk.api;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The layout a publisher puts its camera preview view into. */
public class HYCameraPreViewLayout extends FrameLayout {
    public HYCameraPreViewLayout(Context context) {
        super(context);
    }

    public HYCameraPreViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
