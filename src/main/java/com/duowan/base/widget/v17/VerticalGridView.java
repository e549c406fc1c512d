/*
 * Fixes the shared grid to vertical orientation, where the span count is the number of columns and
 * the number of rows follows from the item count.
 */
package com.duowan.base.widget.v17;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A grid that scrolls vertically, with a number of columns.
 */
public class VerticalGridView extends BaseGridView {
    private int mColumnWidth;

    public VerticalGridView(Context context) {
        this(context, null);
    }

    public VerticalGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle, VERTICAL);
    }

    public void setNumColumns(int numColumns) {
        // Clamped to at least one column, since the support layout rejects a span count below 1.
        mLayoutManager.setSpanCount(Math.max(1, numColumns));
    }

    public void setColumnWidth(int width) {
        mColumnWidth = width;
        requestLayout();
    }

    /** Rows the current items fill. */
    public int getNumRows() {
        int span = mLayoutManager.getSpanCount();
        // Rounds up: 7 items in 3 columns give (7 + 2) / 3 = 3 rows, and no items give 0.
        return (mLayoutManager.getItemCount() + span - 1) / span;
    }
}
