/*
 * Fills a LivingInfoViewHolder from the LivingInfo inside a LivingInfoItem: avatar, names, end
 * time, a game line, schedule text and subscribe state. Clicks on the subscribe button are passed
 * to the item's listener.
 */
package com.dallevex.nftv.home.main.recommend.strategy

import android.support.v7.widget.RecyclerView
import com.duowan.ark.app.BaseApp
import com.dallevex.mtp.utils.FP
import com.dallevex.nftv.R
import com.dallevex.nftv.home.main.recommend.holder.LivingInfoViewHolder
import com.dallevex.nftv.home.main.recommend.model.LivingInfoItem

class LivingInfoBindStrategy : BindStrategy<LivingInfoViewHolder, LivingInfoItem>() {

    override fun bindViewHolder(recyclerView: RecyclerView, holder: LivingInfoViewHolder, position: Int, item: LivingInfoItem) {

        holder.presenterIcon.display(item.content.mAvatar)
        holder.nickName.text = item.content.mName
        holder.timeInfo.text = item.content.mEndTime
        holder.gameName.text = item.content.mGameName

        // An empty game name falls back to a default string resource instead of formatting the
        // label with nothing after it.
        if (!FP.empty(item.content.mGameName)){
            holder.gameInfo.text = String.format("播了%s",item.content.mGameName)
        }else{
            holder.gameInfo.text = BaseApp.gContext.getString(R.string.last_living_game_default)
        }

        holder.livingTip.text = item.content.mSchedule

        // Both branches set the text and the icon, so a recycled holder never keeps the previous
        // row's subscribed look.
        if (item.content.mSubscribed){
            holder.subscribeText.setText(R.string.subscribed)
            holder.subscribeIcon.setImageResource(R.drawable.ic_has_subscribed)
        }else{
            holder.subscribeText.setText(R.string.subscribe)
            holder.subscribeIcon.setImageResource(R.drawable.watching_subscribe_selector)
        }

        // The listener is read when the click happens, so a null onClickListener turns the click
        // into a no-op.
        holder.subscribeBtn.setOnClickListener {
            item.onClickListener?.onClick(it)
        }
    }
}
