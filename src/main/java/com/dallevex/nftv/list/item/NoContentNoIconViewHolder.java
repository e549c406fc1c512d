/*
 * An empty-state row without an icon for view type 14. setHint resets the focus edge position and
 * then shows the item's title as the message, and canClick returns false.
 */
package com.dallevex.nftv.list.item;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.duowan.HUYA.NFTVListItem;
import com.duowan.annotation.HolderDictionary;
import com.dallevex.nftv.list.NFTVDynamicViewModelViewHolder;
import com.dallevex.nftv.ui.tv.list.RecyclerViewHolderItemFactory;

@HolderDictionary(dictHostClass = RecyclerViewHolderItemFactory.class,
        resourceId = R.layout.item_no_content_no_icon,
        type = 14)
public class NoContentNoIconViewHolder extends NFTVDynamicViewModelViewHolder {

    public final TextView mTvHint;

    public final int mItemHeight;

    public NoContentNoIconViewHolder(View itemView) {
        super(itemView);
        mTvHint = itemView.findViewById(R.id.tv_no_content_text);
        // Uses the same dph_no_content_height dimension as ServiceOffLineViewHolder.
        mItemHeight = itemView.getResources().getDimensionPixelSize(R.dimen.dph_no_content_height);
    }

    @Override
    public int getItemHeight() {
        return mItemHeight;
    }

    public void setHint(@NonNull NFTVListItem item) {
        // Runs on every bind, before the text is set, so the base class's focus edge position
        // starts fresh for each item.
        resetFocusEdgePosition();

        mTvHint.setText(item.sTitle);
    }

    @Override
    public boolean canClick() {
        return false;
    }

}
