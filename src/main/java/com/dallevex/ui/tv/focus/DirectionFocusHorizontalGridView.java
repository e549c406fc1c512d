/*
 * Adds to the focus-fixed horizontal grid a DirectionOutFocusDecorateHelper that takes over
 * focusSearch. The helper is created in the three-argument constructor, which the shorter
 * constructors chain into. superFocusSearch lets the helper reach HorizontalGridViewFocusFix's
 * search without re-entering this override.
 */
package com.dallevex.ui.tv.focus;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dallevex.ui.tv.focus.decoration.DirectionOutFocusDecorateHelper;
import com.dallevex.ui.tv.focus.decoration.IDirectionFocusDecorate;

public class DirectionFocusHorizontalGridView extends HorizontalGridViewFocusFix
        implements IDirectionFocusDecorate {
    private DirectionOutFocusDecorateHelper mDirectionFocusDecorateHelper;

    public DirectionFocusHorizontalGridView(Context context) {
        // Chains to the three-argument constructor so init runs once per instance.
        this(context, null);
    }

    public DirectionFocusHorizontalGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DirectionFocusHorizontalGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mDirectionFocusDecorateHelper = new DirectionOutFocusDecorateHelper(this, this);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        return mDirectionFocusDecorateHelper.focusSearch(focused, direction);
    }

    @Override
    public View superFocusSearch(View focused, int direction) {
        return super.focusSearch(focused, direction);
    }
}
