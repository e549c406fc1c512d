/*
 * A LinearLayout that draws its focused child last, so that child paints over its neighbours
 * instead of under them. Every constructor turns on custom drawing order. getChildDrawingOrder
 * swaps the focused child's slot with the last slot. dispatchKeyEvent records the focus position
 * and requests a redraw before each key is handled.
 */
package com.dallevex.nftv.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Linear Layout
 * 处理重对焦 容器按钮遮挡问题
 *
 * @see #getChildDrawingOrder(int, int)
 * @see #dispatchKeyEvent(KeyEvent)
 */

public class TvLinearLayout extends LinearLayout {
    //焦点位置 默认为0
    public int mFocusedChildPosition = 0;
    public TvLinearLayout(Context context) {
        super(context);

        enableChildDrawingOrder();
    }

    public TvLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        enableChildDrawingOrder();
    }

    public TvLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        enableChildDrawingOrder();
    }

    public final void enableChildDrawingOrder(){
        setChildrenDrawingOrderEnabled(true);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        //分发按键前记录当前焦点子View的位置并重绘
        View focusView = findFocus();
        if (focusView != null) {
            int index = indexOfChild(focusView);
            // findFocus may return a deeper descendant, for which indexOfChild gives -1, so only
            // direct children update the recorded position.
            if (index >= 0 && index < getChildCount()) {
                mFocusedChildPosition = index;
                postInvalidate();
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public int getChildDrawingOrder(int childCount, int index) {
        View focusView = getFocusedChild();
        int focusPosition;
        if (focusView == null) {
            return index;
        }

        focusPosition = indexOfChild(focusView);
        if (focusPosition >= 0 && focusPosition < childCount) {
            this.mFocusedChildPosition = focusPosition;
        }
        // With 4 children and child 1 focused, index 3 returns 1, index 1 returns 3 and the others
        // stay the same, giving the draw order 0, 3, 2, 1.
        if (index == childCount - 1) {
            return this.mFocusedChildPosition;
        }
        if (index == this.mFocusedChildPosition) {
            return childCount - 1;
        }

        return index;
    }
}
