/*
 * Fills one recommend row from its entity by showing or hiding the game name button and setting
 * both buttons' click actions. The name button opens the live list for that game's category. The
 * other button goes to the main screen and then either closes the top activity or posts an event.
 */
package com.dallevex.nftv.home.main.recommend.strategy

import android.app.Activity
import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import com.duowan.HUYA.NFTVCategoryInfo
import com.duowan.ark.ArkUtils
import com.duowan.ark.app.BaseApp
import com.dallevex.nftv.home.category.CategoryLiveListActivity
import com.dallevex.nftv.home.main.HomePage
import com.dallevex.nftv.home.main.recommend.holder.NotLivingNoVideoHolder
import com.dallevex.nftv.home.main.recommend.model.NotLivingNoVideoEntity
import com.dallevex.nftv.home.main.recommend.model.NotLivingNoVideoItem
import com.dallevex.nftv.room.Event
import com.dallevex.nftv.utils.ActivityNavigation

class NotLivingNoVideoBindStrategy : BindStrategy<NotLivingNoVideoHolder, NotLivingNoVideoItem>() {

    override fun bindViewHolder(recyclerView: RecyclerView, holder: NotLivingNoVideoHolder, position: Int, item: NotLivingNoVideoItem) {
        val entity: NotLivingNoVideoEntity = item.content
        // A null or empty name, or show set to false, hides the button, and GONE leaves no space
        // for it in the row.
        if (entity.gameName.isNullOrEmpty() || !entity.show) {
            holder.mGameName.visibility = View.GONE
        } else {
            holder.mGameName.visibility = View.VISIBLE
            holder.mGameName.text = entity.gameName
            holder.mGameName.setOnClickListener {
                // The category passed to the list screen carries only the entity's id and name.
                val categoryInfo = NFTVCategoryInfo()
                categoryInfo.iGameId = entity.gameId
                categoryInfo.sName = entity.gameName
                CategoryLiveListActivity.start(holder.itemView.context, categoryInfo, "直播间")
            }
        }

        holder.mGameAll.setOnClickListener {
            holder.mGameName.isFocusable = false
            // The top activity is read before navigating, and its type decides below whether it is
            // finished or an event is posted.
            val activity = BaseApp.gStack.topActivity
            val context : Context = holder.itemView.context
            ActivityNavigation.toMainWithSource(context,"",null)
            if (activity is Activity){
                // A HomePage is not finished; a FinishPlayPage event is posted through ArkUtils
                // instead.
                if (activity is HomePage){
                    ArkUtils.send(Event.FinishPlayPage())
                }else{
                    activity.finish()
                }
            }
        }
    }

}
