/*
 * Draws the focused direct child last, so it is painted over its siblings, and redraws on key
 * events so the order follows focus changes.
 */
package com.duowan.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

public class TvLinearLayout extends LinearLayout {

    private int mFocusedChildPosition = 0;

    public TvLinearLayout(Context context) {
        super(context);
        init();
    }

    public TvLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TvLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setChildrenDrawingOrderEnabled(true);
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int index) {
        // With no focused child, children draw in their normal order.
        View view = getFocusedChild(); // 找到可见的的焦点view
        if (view == null) {
            return index;
        }

        final int nPos = indexOfChild(view); // 得到它的位置是几
        if (nPos >= 0 && nPos < childCount) {
            mFocusedChildPosition = nPos;
        }
        // Swaps the focused child with the last slot. For example, with 4 children and focus at
        // index 1, slot 3 returns 1 and slot 1 returns 3, giving the order 0, 3, 2, 1.
        int lastIndex = childCount - 1;
        if (index == lastIndex) { // 画最后一个放置可见child的view
            return mFocusedChildPosition;
        } else if (index == mFocusedChildPosition) {  // 画可见的child
            return lastIndex;
        }
        return index;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        View view = findFocus();
        if (view != null) {
            // findFocus() can return a deeper descendant, and indexOfChild then gives -1. In that
            // case the stored position is kept and no redraw is posted.
            final int nPos = indexOfChild(view);
            final int childCount = getChildCount();
            if (nPos >= 0 && nPos < childCount) {
                mFocusedChildPosition = nPos;
                postInvalidate();
            }
        }
        return super.dispatchKeyEvent(event);

    }

}
