/*
 * Binds a row of live-channel cards: each LiveViewHolder takes the TVListItem at its position in
 * content_2, or is set GONE once the list runs out. A click opens the item's action unless that
 * item is the session's current presenter. On the last row, down presses and right presses on the
 * final card are consumed with a shake.
 */
package com.duowan.kiwitv.main.recommend.strategy

import android.support.v7.widget.RecyclerView
import android.view.KeyEvent
import android.view.View
import com.duowan.HUYA.TVListItem
import com.duowan.base.utils.AnimUtils
import com.duowan.kiwitv.livingroom.liveMedia.LivingSession
import com.duowan.kiwitv.main.loadUI
import com.duowan.kiwitv.main.recommend.holder.Live4RowItemViewHolder
import com.dallevex.nftv.home.main.recommend.holder.LiveViewHolder
import com.duowan.kiwitv.main.recommend.model.Live4RowItem
import com.duowan.kiwitv.utils.ActivityNavigation
import com.dallevex.nftv.report.api.Report

class Live4RowBindStrategy : BindStrategy<Live4RowItemViewHolder, Live4RowItem>() {
    override fun bindViewHolder(recyclerView: RecyclerView, holder: Live4RowItemViewHolder, position: Int, item: Live4RowItem) {
        val contents = item.content_2
        var idx = 0
        for (viewHolder: LiveViewHolder in holder.mLiveHolders) {
            // The listeners below capture i, so each closure keeps its own slot index.
            val i = idx++
            if (i < contents.size) {
                viewHolder.itemView.visibility = View.VISIBLE
                loadUI(viewHolder, contents[i] as TVListItem)
                viewHolder.itemView.setOnClickListener {
                    val tvListItem: TVListItem = contents[i] as TVListItem
                    // Clicking the channel already playing in LivingSession neither navigates nor
                    // reports.
                    val isLiveForSelf = LivingSession.getInstance().liveInfo.presenterUid == tvListItem.lUid
                    if (isLiveForSelf) {
                        return@setOnClickListener
                    } else {
                        ActivityNavigation.handlerUrl(tvListItem.sAction, tvListItem.lUid)
                        // Reports a 1-based position across rows; e.g. mIndex 2 and slot 1 give
                        // 2*4+1+1 = 10.
                        Report.event("click/notLive/recommend", (item.mIndex * 4 + i + 1).toString())
                    }
                }
                viewHolder.itemView.setOnKeyListener { v, keyCode, event ->
                    if (item.mIsLastRow) {
                        // Only key-up events are consumed; key-down falls through to false.
                        if (event.action == KeyEvent.ACTION_UP) {
                            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                                AnimUtils.shakeView(v, 130)
                                return@setOnKeyListener true
                            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && i == item.content_2.size - 1) {
                                AnimUtils.shakeView(v, 66)
                                return@setOnKeyListener true
                            }
                        }
                    }
                    // Every other key, and every key on rows that are not last, is left to default
                    // handling.
                    return@setOnKeyListener false
                }
            } else {
                viewHolder.itemView.visibility = View.GONE
            }

        }

    }


}
