/*
 * Adds bottom space under the last item of a RecyclerView list only, whatever the layout
 * orientation is.
 */
package com.dallevex.ui.tv.decoration;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class VerticalBottomItemDecoration extends RecyclerView.ItemDecoration {
    private final int mSpace;

    public VerticalBottomItemDecoration(int space) {
        mSpace = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        final RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null) {
            return;
        }

        // The count is read from the adapter, not the layout state. For 4 items only position 3
        // matches. A view with no adapter position yields -1, which could match only an empty
        // adapter.
        final int itemCount = adapter.getItemCount();
        final int pos = parent.getChildAdapterPosition(view);
        if (itemCount - 1 == pos) {
            outRect.bottom = mSpace;
        }
    }
}
