/*
 * Adds a fixed gap after every RecyclerView item, to its right in a horizontal list and below it
 * in a vertical one.
 */
package com.dallevex.nftv.ui.tv.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class LinearItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace ;
    private final int mOri ;

    public LinearItemDecoration(int ori , int space ){
        mOri = ori ;
        mSpace = space ;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Any other orientation value leaves the offsets at zero; the last item also gets the gap,
        // since position is not checked.
        if(mOri == RecyclerView.HORIZONTAL){
            outRect.right = mSpace ;
        }else if(mOri == RecyclerView.VERTICAL){
            outRect.bottom = mSpace ;
        }
    }
}
