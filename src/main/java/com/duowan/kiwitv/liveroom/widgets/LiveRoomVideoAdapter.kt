/*
 * Shows mVideoItems as live cards in a RecyclerView and opens the video room for a clicked card.
 * Callers fill mVideoItems directly, and the adapter never notifies itself of changes, so callers
 * must notify it.
 */
package com.duowan.kiwitv.liveroom.widgets

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.duowan.HUYA.NFTVListItem
import com.dallevex.mtp.utils.DecimalUtils
import com.duowan.ark.util.KLog
import com.duowan.base.widget.TvToast
import com.duowan.kiwitv.main.loadUI
import com.dallevex.nftv.home.main.recommend.holder.LiveViewHolder
import com.duowan.kiwitv.utils.ActivityNavigation
import com.dallevex.nftv.R

class LiveRoomVideoAdapter : RecyclerView.Adapter<LiveViewHolder>() {

    val mVideoItems = ArrayList<NFTVListItem>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LiveViewHolder {
        return LiveViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.huya_live_item, parent, false))
    }

    override fun getItemCount(): Int {
        return mVideoItems.size
    }

    override fun onBindViewHolder(holder: LiveViewHolder, index: Int) {
        val item = mVideoItems[index]
        holder.loadUI(item)
        // The listener is set again on each bind and reads mVideoItems[index] at click time, so it
        // uses whatever item sits at that index when the click happens.
        holder.itemView.setOnClickListener {
            // sId is parsed with 0 as the fallback, so "12345" gives 12345 while "abc" gives 0,
            // which shows a toast, logs the item and skips navigation.
            val vid = DecimalUtils.safelyParseLong(mVideoItems[index].sId, 0)
            if (vid == 0L) {
                TvToast.text("视频id非法")
                KLog.error("CommonLineBindStrategy", "[binVideoItem] item:${mVideoItems[index]}")
                return@setOnClickListener
            }
            // The item view's context must be an Activity for this cast to succeed.
            ActivityNavigation.toVideoRoom(holder.itemView.context as Activity, vid)
        }
    }

}
