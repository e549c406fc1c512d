/*
 * Adds mSpace below whichever view sits at the adapter's last position, whatever the list's
 * orientation.
 */
package com.dallevex.nftv.ui.tv.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 最后一个Item多个bottom的距离
 */

public class VerticalBottomItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace ;

    public VerticalBottomItemDecoration(int space){
        mSpace = space ;
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter() ;
        if(adapter == null){
            return;
        }
        // Compares against the adapter's count, so with 6 items only position 5 matches; every
        // other item keeps zero offsets.
        if(adapter.getItemCount() - 1 == parent.getChildAdapterPosition(view)){
            outRect.bottom = mSpace ;
        }
    }
}
