/*
 * Binds the holder for a not-living, no-video item. It shows a game-name label only when the name
 * is non-empty and content.show is set, and clicking that label opens the category live list for
 * that game. The "all" button navigates to the main screen with the source "game-all". It then
 * closes whatever activity was on top, except that a HomePage on top is not finished and an event
 * is sent instead.
 */
package com.duowan.kiwitv.main.recommend.strategy

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.View

import com.duowan.HUYA.NFTVCategoryInfo
import com.duowan.ark.ArkUtils
import com.duowan.ark.app.BaseApp
import com.duowan.kiwitv.livingroom.module.INFTVLiveModule
import com.duowan.kiwitv.main.HomePage
import com.duowan.kiwitv.main.recommend.holder.NotLivingNoVideoHolder
import com.duowan.kiwitv.main.recommend.model.NotLivingNoVideoItem
import com.duowan.kiwitv.utils.ActivityNavigation
import com.dallevex.nftv.home.category.CategoryLiveListActivity

class NotLivingNoVideoBindStrategy : BindStrategy<NotLivingNoVideoHolder, NotLivingNoVideoItem>() {
    override fun bindViewHolder(recyclerView: RecyclerView, holder: NotLivingNoVideoHolder, position: Int, item: NotLivingNoVideoItem) {
        val content = item.content
        // The label is hidden when the name is null, when it is empty, or when content.show is
        // false.
        if (content.gameName == null || content.gameName.length == 0 || !content.show) {
            holder.mGameName.visibility = View.GONE
        } else {
            holder.mGameName.visibility = View.VISIBLE
            holder.mGameName.text = content.gameName
            holder.mGameName.setOnClickListener {
                // The category is built from only the game id and name, and it is opened with a
                // fixed string as the third argument.
                val categoryInfo = NFTVCategoryInfo()
                categoryInfo.iGameId = content.gameId
                categoryInfo.sName = content.gameName
                CategoryLiveListActivity.start(holder.itemView.context, categoryInfo, "\u76f4\u64ad\u95f4")
            }
        }

        holder.mGameAll.setOnClickListener {
            // The game name is made unfocusable before navigation starts.
            holder.mGameName.isFocusable = false
            // The top activity is read before navigating, so it is the screen that was on top at
            // click time.
            val top = BaseApp.gStack.topActivity
            ActivityNavigation.toMainWithSource(holder.itemView.context, "game-all", null)
            if (top is Activity) {
                // A HomePage is never finished here. Instead, a FinishLivingRoomActivityEvent is
                // sent through ArkUtils.
                if (top is HomePage) {
                    ArkUtils.send(INFTVLiveModule.FinishLivingRoomActivityEvent())
                } else {
                    top.finish()
                }
            }
        }
    }
}
