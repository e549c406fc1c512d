/*
 * Holder for type 162 that wraps a LinearLayoutCompat into which line items are placed.
 * setItemSpace spaces the children with a divider drawable. The padding setters change only the
 * top and/or bottom padding and keep left and right. Each setter skips setPadding when the value
 * is unchanged, which avoids a needless relayout on rebind.
 */
package com.duowan.kiwitv.main.recommend.holder;

import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;

import com.duowan.annotation.HolderDictionary;
import com.duowan.kiwitv.main.RecommendViewHolderFactory;
import com.duowan.kiwitv.view.DividerDrawable;
import com.dallevex.nftv.R;

@HolderDictionary(
        dictHostClass = RecommendViewHolderFactory.class,
        type = 162,
        resourceId = R.layout.layout_item_line_container
)
public class TextItemLineViewHolder extends RecommendViewHolder {

    public final LinearLayoutCompat mMLineContainer;

    public TextItemLineViewHolder(View itemView) {
        super(itemView);
        mMLineContainer = itemView.findViewById(R.id.ll_line_container);
    }

    /**
     * The divider is sized space by 1 and shown only between children, so n children get n-1
     * dividers; for example, three children get two. setDividerPadding also pads both ends of each
     * divider by space.
     */
    public void setItemSpace(int space) {
        DividerDrawable dividerDrawable = new DividerDrawable();
        dividerDrawable.setBounds(0, 0, space, 1);
        mMLineContainer.setDividerPadding(space);
        mMLineContainer.setDividerDrawable(dividerDrawable);
        mMLineContainer.setShowDividers(LinearLayoutCompat.SHOW_DIVIDER_MIDDLE);
    }

    public void setTopPadding(int paddingTop) {
        if (mMLineContainer.getPaddingTop() != paddingTop) {
            mMLineContainer.setPadding(mMLineContainer.getPaddingLeft(), paddingTop, mMLineContainer.getPaddingRight(), mMLineContainer.getPaddingBottom());
        }
    }

    public void setBottomPadding(int paddingBottom) {
        if (mMLineContainer.getPaddingBottom() != paddingBottom) {
            mMLineContainer.setPadding(mMLineContainer.getPaddingLeft(), mMLineContainer.getPaddingTop(), mMLineContainer.getPaddingRight(), paddingBottom);
        }
    }

    /**
     * Checks both values so that one setPadding call covers a change to either or both.
     */
    public void setVerticalPadding(int paddingTop, int paddingBottom) {
        if (mMLineContainer.getPaddingTop() != paddingTop || mMLineContainer.getPaddingBottom() != paddingBottom) {
            mMLineContainer.setPadding(mMLineContainer.getPaddingLeft(), paddingTop, mMLineContainer.getPaddingRight(), paddingBottom);
        }
    }
}
