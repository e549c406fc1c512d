/*
 * Fills a LivingInfoViewHolder from a LivingInfoItem's content: avatar, name, end time, game name,
 * schedule and subscription state. The subscribe button forwards clicks to the item's nullable
 * onClickListener, so it does nothing when none is set.
 */
package com.duowan.kiwitv.main.recommend.strategy

import android.support.v7.widget.RecyclerView
import com.duowan.ark.app.BaseApp
import com.duowan.kiwitv.main.recommend.holder.LivingInfoViewHolder
import com.duowan.kiwitv.main.recommend.model.LivingInfoItem
import com.dallevex.mtp.utils.FP
import com.dallevex.nftv.R

class LivingInfoBindStrategy : BindStrategy<LivingInfoViewHolder, LivingInfoItem>() {

    override fun bindViewHolder(recyclerView: RecyclerView, holder: LivingInfoViewHolder, position: Int, item: LivingInfoItem) {
        holder.presenterIcon.display(item.content.mAvatar)
        holder.nickName.text = item.content.mName
        holder.timeInfo.text = item.content.mEndTime
        holder.gameName.text = item.content.mGameName
        //显示直播游戏信息
        if (!FP.empty(item.content.mGameName)) {
            holder.gameInfo.text = String.format("播了%s", item.content.mGameName)
        } else {
            holder.gameInfo.text = BaseApp.gContext.getString(R.string.last_living_game_default)
        }
        holder.livingTip.text = item.content.mSchedule

        // Each branch sets both the text and the icon, so a recycled holder never keeps the
        // previous item's subscription look.
        if (item.content.mSubscribed) {
            holder.subscribeText.setText(R.string.subscribed)
            holder.subscribeIcon.setImageResource(R.drawable.ic_has_subscribed)
        } else {
            holder.subscribeText.setText(R.string.subscribe)
            holder.subscribeIcon.setImageResource(R.drawable.watching_subscribe_selector)
        }
        // The listener is replaced on every bind, so clicks reach the current item.
        holder.subscribeBtn.setOnClickListener { view -> item.onClickListener?.onClick(view) }
    }
}
