/*
 * Fixes the shared grid to horizontal orientation, where the span count is the number of rows.
 */
package com.duowan.base.widget.v17;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A grid that scrolls horizontally, with a number of rows.
 */
public class HorizontalGridView extends BaseGridView {
    public HorizontalGridView(Context context) {
        this(context, null);
    }

    public HorizontalGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle, HORIZONTAL);
    }

    public void setNumRows(int numRows) {
        // Clamped to at least 1 because the support layout rejects span counts below 1; for
        // example, 0 gives one row.
        mLayoutManager.setSpanCount(Math.max(1, numRows));
    }

    public int getNumRows() {
        return mLayoutManager.getSpanCount();
    }
}
