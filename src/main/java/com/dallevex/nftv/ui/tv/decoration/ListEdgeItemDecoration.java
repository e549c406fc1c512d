/*
 * Gives only the first item a leading offset and only the last item a trailing offset along the
 * list's orientation, leaving the items in between untouched.
 */
package com.dallevex.nftv.ui.tv.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 开始和结尾item设置特定的margin
 */
public class ListEdgeItemDecoration extends RecyclerView.ItemDecoration {

    private final int mStart ;
    private final int mEnd ;
    private final int mOri ;

    public ListEdgeItemDecoration(int ori , int start , int end){
        mOri = ori ;
        mStart = start ;
        mEnd = end ;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if(parent.getAdapter() == null){
            return;
        }
        // Uses the state's item count; for example with 5 items, --count makes 4, so only position
        // 4 gets mEnd.
        int count = state.getItemCount() ;
        int position = parent.getChildAdapterPosition(view) ;
        if(position == RecyclerView.NO_POSITION){
            return;
        }
        // With a single item, position 0 takes this branch and the else-if is skipped, so that
        // item receives mStart but not mEnd.
        if(position  == 0){
            if(mOri == RecyclerView.HORIZONTAL){
                outRect.left = mStart ;
            }else {
                outRect.top = mStart ;
            }
        } else if(--count == position){
            if(mOri == RecyclerView.HORIZONTAL){
                outRect.right = mEnd ;
            }else {
                outRect.bottom = mEnd ;
            }
        }
    }
}
