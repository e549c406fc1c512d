/*
 * Binds up to four VideoInfo entries to a row's video cells and hides cells beyond the list size.
 * On the last row, the cells' key listener shakes the view when the user presses down, or presses
 * right on the final video.
 */
package com.dallevex.nftv.home.main.recommend.strategy

import android.support.v7.widget.RecyclerView
import android.view.KeyEvent
import android.view.View
import com.duowan.HUYA.VideoInfo
import com.dallevex.nftv.home.main.recommend.holder.Video4RowItemViewHolder
import com.dallevex.nftv.home.main.recommend.holder.VideoViewHolder
import com.dallevex.nftv.home.main.recommend.model.NFTVVideo4RowItem
import com.dallevex.nftv.ui.tv.utils.AnimUtils

class NFTVVideo4RowBindStrategy : BindStrategy<Video4RowItemViewHolder, NFTVVideo4RowItem>() {

    override fun bindViewHolder(recyclerView: RecyclerView, holder: Video4RowItemViewHolder, position: Int, item: NFTVVideo4RowItem) {

        val videoList: List<VideoInfo> = item.content

        val videoHolders = holder.mVideoHolders
        for((index, videoHolder) in videoHolders.withIndex()) {

            // Cells past the list are set to GONE. Visible cells get fresh click and key listeners
            // on each bind, which replace those left from an earlier use of the recycled holder.
            if (index < videoList.size) {
                videoHolder.itemView.visibility = View.VISIBLE

                fillView(videoHolder, videoList[index])

                videoHolder.itemView.setOnClickListener {
                    item.onClickListener?.onClick(it)
                }
                // Returns true only for an ACTION_UP of DPAD_DOWN, or of DPAD_RIGHT on the final
                // video, and only on the last row. Every other key and every ACTION_DOWN returns
                // false.
                videoHolder.itemView.setOnKeyListener { v, keyCode, event ->
                    if (item.mIsLastRow && event.action == KeyEvent.ACTION_UP) {
                        when (keyCode) {
                            KeyEvent.KEYCODE_DPAD_DOWN -> {
                                AnimUtils.shakeView(v, View.FOCUS_DOWN)
                                true
                            }

                            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                                // Example: with three videos, only index 2 shakes on right;
                                // indices 0 and 1 return false.
                                if (index == item.content.size-1){
                                    AnimUtils.shakeView(v, View.FOCUS_RIGHT)
                                    true
                                }else {
                                    false
                                }
                            }

                            else -> false
                        }
                    }
                    else {
                        false
                    }
                }
            }
            else {
                videoHolder.itemView.visibility = View.GONE
            }
        }
    }

    private fun fillView(vh: VideoViewHolder, videoInfo: VideoInfo) {

        vh.iv.display(videoInfo.sVideoCover)
        vh.tvTitle.text = videoInfo.sVideoTitle
        vh.tvNickname.text = videoInfo.sNickName
        // The play count is shown as its raw number through toString, with no formatting.
        vh.tvPlayCount.text = videoInfo.lVideoPlayNum.toString()

    }
}
