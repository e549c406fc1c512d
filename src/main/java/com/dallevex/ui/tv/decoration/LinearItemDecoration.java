/*
 * Adds a fixed gap after each item of a linear RecyclerView list: to the right of the item when
 * horizontal, below it when vertical.
 */
package com.dallevex.ui.tv.decoration;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class LinearItemDecoration extends RecyclerView.ItemDecoration {

    private final int mOri;

    private final int mSpace;

    public LinearItemDecoration(int ori, int space) {
        mOri = ori;
        mSpace = space;
    }


    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
            @NonNull RecyclerView.State state) {

        // An orientation other than the two LinearLayoutManager constants adds no gap. The last
        // item gets the gap too, so 3 items with space 10 add 30 pixels in all.
        if (mOri == LinearLayoutManager.HORIZONTAL) { // 横向
            outRect.right = mSpace;
        } else if (mOri == LinearLayoutManager.VERTICAL) { // 垂直线性
            outRect.bottom = mSpace;
        }
    }
}
