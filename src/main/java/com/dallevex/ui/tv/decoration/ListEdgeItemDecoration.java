/*
 * Adds extra space only at the two ends of a linear RecyclerView list: before the first item and
 * after the last one, on the orientation's axis.
 */
package com.dallevex.ui.tv.decoration;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ListEdgeItemDecoration extends RecyclerView.ItemDecoration {
    private final int mOri;

    private final int mStart;

    private final int mEnd;

    public ListEdgeItemDecoration(int orienation, int start, int end) {
        mOri = orienation;
        mStart = start;
        mEnd = end;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
            @NonNull RecyclerView.State state) {
        if (parent.getAdapter() == null) {
            return;
        }

        // The count comes from the layout state, not the adapter, so it matches the current layout
        // pass.
        int count = state.getItemCount();

        final int pos = parent.getChildAdapterPosition(view);
        if (pos == RecyclerView.NO_POSITION) {
            return;
        }

        // Any orientation other than HORIZONTAL is treated as vertical. In a one-item list,
        // position 0 takes only this branch, so it gets start space but no end space.
        if (pos == 0) {
            if (mOri == LinearLayoutManager.HORIZONTAL) {
                outRect.left = mStart;
            } else {
                outRect.top = mStart;
            }
        } else if (--count == pos) {
            if (mOri == LinearLayoutManager.HORIZONTAL) {
                outRect.right = mEnd;
            } else {
                outRect.bottom = mEnd;
            }
        }
    }
}
