/*
 * Binds a row item's list of videos into the holder's fixed set of video sub-holders. Each
 * sub-holder with a matching list entry is shown and filled with the video's cover, title,
 * nickname and play count, and any sub-holder past the end of the list is hidden. Clicks on a card
 * go to the row item's own listener, and focus changes scale the card. When the row is the last
 * row, a key listener shakes the card and consumes the key if D-pad down is pressed, or if D-pad
 * right is pressed on the last video.
 */
package com.duowan.kiwitv.main.recommend.strategy

import android.support.v7.widget.RecyclerView
import android.view.KeyEvent
import android.view.View

import com.duowan.HUYA.VideoInfo
import com.duowan.base.utils.AnimUtils
import com.duowan.kiwitv.main.recommend.holder.Video4RowItemViewHolder
import com.dallevex.nftv.home.main.recommend.holder.VideoViewHolder
import com.duowan.kiwitv.main.recommend.model.NFTVVideo4RowItem

class NFTVVideo4RowBindStrategy : BindStrategy<Video4RowItemViewHolder, NFTVVideo4RowItem>() {

    override fun bindViewHolder(recyclerView: RecyclerView, holder: Video4RowItemViewHolder, position: Int, item: NFTVVideo4RowItem) {

        val list = item.content_2

        // The loop runs over the sub-holders, not the list. For example, with four sub-holders and
        // three videos, indexes 0 to 2 are shown and index 3 is hidden.
        holder.mVideoHolders.forEachIndexed { index, viewHolder ->
            if (index < list.size) {
                // The index is copied per iteration so that each card's key listener compares
                // against its own position.
                val videoPosition = index
                viewHolder.itemView.visibility = View.VISIBLE
                fillView(viewHolder, list[index])
                // The clicked view is passed on to item.onClickListener, and nothing happens when
                // that listener is null.
                viewHolder.itemView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        item.onClickListener?.onClick(p0)
                    }
                })
                // This only reacts on key release while item.mIsLastRow is set. Returning true
                // consumes the key, so focus stays on the card and the shake is shown instead.
                viewHolder.itemView.setOnKeyListener { view, i, keyEvent ->
                    if (item.mIsLastRow && keyEvent.action == KeyEvent.ACTION_UP) {
                        if (i == KeyEvent.KEYCODE_DPAD_DOWN) {
                            AnimUtils.shakeView(view, View.FOCUS_DOWN)
                            true
                        } else if (i == KeyEvent.KEYCODE_DPAD_RIGHT) {
                            // The size is read again when the key is pressed. With three videos,
                            // only the card at index 2 shakes on D-pad right.
                            if (videoPosition == item.content_2.size - 1) {
                                AnimUtils.shakeView(view, View.FOCUS_RIGHT)
                                true
                            } else {
                                false
                            }
                        } else {
                            false
                        }
                    } else {
                        false
                    }
                }
            } else {
                // GONE makes the unused card take no space in the row.
                viewHolder.itemView.visibility = View.GONE
            }
        }
    }

    private fun fillView(holder: VideoViewHolder, data: VideoInfo) {
        holder.iv.display(data.sVideoCover)
        holder.tvTitle.text = data.sVideoTitle
        holder.tvNickname.text = data.sNickName
        // The play count is shown as the raw number, with no formatting.
        holder.tvPlayCount.text = data.lVideoPlayNum.toString()
        holder.itemView.setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(view: View, hasFocus: Boolean) {
                // The card is only scaled when the event comes from this card's own view.
                if (holder.itemView == view) {
                    AnimUtils.scaleView(holder.itemView, hasFocus)
                }
            }
        })
    }
}
