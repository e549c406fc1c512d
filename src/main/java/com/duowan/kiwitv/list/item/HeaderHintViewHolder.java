/*
 * Holder for a one-line hint row: the constructor finds the hint TextView and reads a fixed pixel
 * height from a dimension resource once, setHint copies an item's title into that view, and
 * getItemHeight reports the cached height.
 */
package com.duowan.kiwitv.list.item;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.duowan.HUYA.NFTVListItem;
import com.duowan.annotation.HolderDictionary;
import com.dallevex.nftv.R;
import com.dallevex.ui.tv.list.BaseRecyclerViewDynamicViewHolder;
import com.dallevex.ui.tv.list.RecyclerViewHolderItemFactory;

/**
 * The annotation pairs this holder with layout item_tab_header_hint and type number 13 under
 * RecyclerViewHolderItemFactory.
 */
@HolderDictionary(dictHostClass = RecyclerViewHolderItemFactory.class,
        resourceId = R.layout.item_tab_header_hint,
        type = 13
)
public class HeaderHintViewHolder extends BaseRecyclerViewDynamicViewHolder {
    private final TextView mTvHint;
    private final int mItemHeight;

    public HeaderHintViewHolder(View itemView) {
        super(itemView);
        mTvHint = itemView.findViewById(R.id.tv_item_tab_header);
        mItemHeight = itemView.getResources().getDimensionPixelSize(R.dimen.dph220);
    }


    public void setHint(@NonNull NFTVListItem item) {
        mTvHint.setText(item.sTitle);
    }

    @Override
    public int getItemHeight() {
        return mItemHeight;
    }
}
