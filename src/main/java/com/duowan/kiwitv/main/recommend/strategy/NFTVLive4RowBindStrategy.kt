/*
 * Binds a row of live tiles, one per entry in content_2, and hides the holders that have no entry.
 * Each shown tile passes clicks to the item's shared listener. On the last row, its key-up handler
 * shakes the tile instead of letting focus move past the bottom edge, or past the right edge on
 * the final tile.
 */
package com.duowan.kiwitv.main.recommend.strategy

import android.support.v7.widget.RecyclerView
import android.view.KeyEvent
import android.view.View
import com.duowan.HUYA.NFTVListItem
import com.duowan.base.utils.AnimUtils
import com.duowan.kiwitv.main.loadUI
import com.duowan.kiwitv.main.recommend.holder.Live4RowItemViewHolder
import com.duowan.kiwitv.main.recommend.model.NFTVLive4RowItem

class NFTVLive4RowBindStrategy : BindStrategy<Live4RowItemViewHolder, NFTVLive4RowItem>() {

    override fun bindViewHolder(recyclerView: RecyclerView, holder: Live4RowItemViewHolder, position: Int, item: NFTVLive4RowItem) {
        var show = item.content_2
        var index = 0
        for (holder in holder.mLiveHolders) {
            // tmpIndex copies the counter on each pass, so each key listener checks its own
            // position rather than the counter's final value.
            var tmpIndex = index
            // Entries are cast to NFTVListItem; entries beyond the number of holders are never
            // shown.
            if (index < show.size) {
                holder.itemView.visibility = View.VISIBLE
                loadUI(holder, show[index] as NFTVListItem)
                holder.itemView.setOnClickListener { item.onClickListener?.onClick(it) }
                holder.itemView.setOnKeyListener { v, keyCode, event ->
                    if (event.getAction() != KeyEvent.ACTION_UP) {
                        return@setOnKeyListener false
                    }
                    if (item.mIsLastRow) {
                        if (keyCode==KeyEvent.KEYCODE_DPAD_DOWN) {
                            AnimUtils.shakeView(v, 130)
                            return@setOnKeyListener true
                        } else if (keyCode==KeyEvent.KEYCODE_DPAD_RIGHT && tmpIndex==item.content_2.size-1) {
                            AnimUtils.shakeView(v, 66)
                            return@setOnKeyListener true
                        }
                    }
                    // Any other key is left unconsumed.
                    false
                }
            } else {
                holder.itemView.visibility = View.GONE
            }
            ++index

        }
    }

}
