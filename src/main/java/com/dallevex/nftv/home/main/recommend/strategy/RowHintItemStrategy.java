/*
 * Binds a hint row that cannot take focus, showing the icon resource and text from the item's
 * RowHint content.
 */
package com.dallevex.nftv.home.main.recommend.strategy;

import android.support.v7.widget.RecyclerView;

import com.dallevex.nftv.home.main.recommend.holder.RowHintItemViewHolder;
import com.dallevex.nftv.home.main.recommend.model.RowHintItem;

public class RowHintItemStrategy extends BindStrategy<RowHintItemViewHolder, RowHintItem> {
    @Override
    public void bindViewHolder(RecyclerView parent, RowHintItemViewHolder holder, int position, RowHintItem rowItem) {
        // Focus is turned off so that focus navigation cannot land on a hint row.
        holder.itemView.setFocusable(false);
        RowHintItem.RowHint val = rowItem.getContent();
        holder.mHintIcon.setImageResource(val.resIcon);
        holder.mHintText.setText(val.hint);
    }
}
