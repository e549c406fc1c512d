/*
 * Wraps the container of a text line row and adjusts its item spacing and vertical padding.
 * setItemSpace fills the gaps between children with a divider drawable, and the padding setters
 * change only the edges they are given.
 */
package com.dallevex.nftv.home.main.recommend.holder;

import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;

import com.dallevex.nftv.R;
import com.dallevex.nftv.view.DividerDrawable;

public class TextItemLineViewHolder extends RecommendViewHolder {

    public final LinearLayoutCompat mMLineContainer;

    public TextItemLineViewHolder(View itemView) {
        super(itemView);

        mMLineContainer = itemView.findViewById(R.id.ll_line_container);
    }

    /**
     * Example: spaceW 20 gives a 20x1 divider between each pair of children, none before the first
     * or after the last; the same 20 is also passed as divider padding.
     */
    public void setItemSpace(int spaceW){
        DividerDrawable drawable = new DividerDrawable();
        drawable.setBounds(0, 0,spaceW,1);
        mMLineContainer.setDividerPadding(spaceW);
        mMLineContainer.setDividerDrawable(drawable);
        mMLineContainer.setShowDividers(LinearLayoutCompat.SHOW_DIVIDER_MIDDLE);
    }

    public void setTopPadding(int padding) {
        if (mMLineContainer.getPaddingTop() != padding) {
            mMLineContainer.setPadding(mMLineContainer.getPaddingLeft(),
                padding,
                mMLineContainer.getPaddingRight(),
                mMLineContainer.getPaddingBottom());
        }
    }

    public void setBottomPadding(int padding) {
        if (mMLineContainer.getPaddingBottom() != padding) {
            mMLineContainer.setPadding(mMLineContainer.getPaddingLeft(),
                mMLineContainer.getPaddingTop(),
                mMLineContainer.getPaddingRight(),
                padding);
        }
    }

    /**
     * A single setPadding call writes both edges whenever either differs, and keeps left and right
     * as they were.
     */
    public void setVerticalPadding(int topPadding, int bottomPadding) {
        if (mMLineContainer.getPaddingTop() != topPadding || mMLineContainer.getPaddingBottom() != bottomPadding) {
            mMLineContainer.setPadding(mMLineContainer.getPaddingLeft(),
                topPadding,
                mMLineContainer.getPaddingRight(),
                bottomPadding);
        }
    }
}
