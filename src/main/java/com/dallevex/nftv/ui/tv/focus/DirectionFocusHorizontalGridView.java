/*
 * A HorizontalGridViewFocusFix whose focusSearch is routed through a
 * DirectionOutFocusDecorateHelper built with this view in both parameters. superFocusSearch
 * exposes the parent class's search, including its edge handling, so it can be reached without
 * re-entering the override.
 */
package com.dallevex.nftv.ui.tv.focus;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dallevex.nftv.ui.tv.focus.decoration.IDirectionFocusDecorate;

import com.dallevex.nftv.ui.tv.focus.decoration.DirectionOutFocusDecorateHelper;

public class DirectionFocusHorizontalGridView extends HorizontalGridViewFocusFix implements IDirectionFocusDecorate {

    public DirectionOutFocusDecorateHelper mDirectionFocusDecorateHelper;

    public DirectionFocusHorizontalGridView(Context context) {
        // The one- and two-argument constructors chain down to the three-argument one, which alone
        // creates the helper.
        this(context, null);
    }

    public DirectionFocusHorizontalGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public DirectionFocusHorizontalGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDirectionHelper();
    }

    public final void initDirectionHelper() {
        mDirectionFocusDecorateHelper = new DirectionOutFocusDecorateHelper(this, this);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        return mDirectionFocusDecorateHelper.focusSearch(focused,direction);
    }

    @Override
    public View superFocusSearch(View focused, int direction) {
        return super.focusSearch(focused,direction);
    }
}
