/*
 * Binds an item's title into one text view for the row registered as view type 13, and reports a
 * row height that is read once from a dimension resource.
 */
package com.dallevex.nftv.list.item;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.duowan.HUYA.NFTVListItem;
import com.duowan.annotation.HolderDictionary;
import com.dallevex.nftv.ui.tv.list.RecyclerViewHolderItemFactory;

import app.core.RowItemViewHolder;

@HolderDictionary(dictHostClass = RecyclerViewHolderItemFactory.class,
        resourceId = R.layout.item_header_hint,
        type = 13)
public class HeaderHintViewHolder extends RowItemViewHolder {

    public final TextView mTvHint;

    public final int mItemHeight;

    public HeaderHintViewHolder(View itemView) {
        super(itemView);
        mTvHint = itemView.findViewById(R.id.tv_item_tab_header);
        // The dimension is converted to pixels once here, so getItemHeight returns a cached value
        // instead of looking up resources on every call.
        mItemHeight = itemView.getResources().getDimensionPixelSize(R.dimen.dph_header_hint_height);
    }

    @Override
    public int getItemHeight() {
        return mItemHeight;
    }

    public void setHint(@NonNull NFTVListItem item) {
        // sTitle is set as is; there is no reset override, so the text stays until the next
        // setHint.
        mTvHint.setText(item.sTitle);
    }
}
