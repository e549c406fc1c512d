/*
 * Binds a hint row that cannot take focus, showing the icon resource and text carried by the
 * item's RowHint content.
 */
package com.duowan.kiwitv.main.recommend.strategy;

import android.support.v7.widget.RecyclerView;

import com.duowan.kiwitv.main.recommend.holder.RowHintItemViewHolder;
import com.duowan.kiwitv.main.recommend.model.RowHintItem;

public class RowHintItemStrategy extends BindStrategy<RowHintItemViewHolder, RowHintItem> {

    @Override
    public void bindViewHolder(RecyclerView recyclerView, RowHintItemViewHolder viewHolder, int postion, RowHintItem content) {
        // Made unfocusable so directional navigation passes over the hint row.
        viewHolder.itemView.setFocusable(false);
        RowHintItem.RowHint hint = content.getContent();
        viewHolder.mHintIcon.setImageResource(hint.resIcon);
        viewHolder.mHintText.setText(hint.hint);
    }
}
