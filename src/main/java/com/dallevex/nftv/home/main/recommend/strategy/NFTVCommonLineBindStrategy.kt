/*
 * Binds a row of up to four live-room cells plus a "more" entry from the NFTVListItem list of an
 * NFTVCommonLineItem. Each bind first makes everything visible, then hides the more entry, fills
 * cells in order and hides cells past the end of the list. If the last entry has view type 3, the
 * entry takes no cell, the more entry is shown and wired to that entry's action, and binding
 * stops. Cell clicks are throttled by ClickUtil, reported with their overall position, and then
 * open the play room.
 */
package com.dallevex.nftv.home.main.recommend.strategy

import android.support.v7.widget.RecyclerView
import android.view.View
import com.duowan.HUYA.NFTVListItem
import com.dallevex.nftv.home.main.loadUI
import com.dallevex.nftv.home.main.recommend.holder.CommonViewHolder
import com.dallevex.nftv.home.main.recommend.holder.LiveViewHolder
import com.dallevex.nftv.home.main.recommend.model.NFTVCommonLineItem
import com.dallevex.nftv.util.ClickUtil
import com.dallevex.nftv.utils.ActivityNavigation
import com.dallevex.nftv.utils.SpringBoard

class NFTVCommonLineBindStrategy : BindStrategy<CommonViewHolder, NFTVCommonLineItem>() {
    override fun bindViewHolder(recyclerView: RecyclerView, holder: CommonViewHolder, position: Int, item: NFTVCommonLineItem) {
        val list:List<NFTVListItem> = item.content as List<NFTVListItem>
        val size = list.size
        // Visibility is reset first because holders are recycled, and a previous bind may have
        // hidden cells or shown the more entry.
        resetVisible(holder)
        val maxPosition = holder.itemHolders.size - 1
        holder.itemMore.visibility = View.GONE
        for (i in 0..maxPosition){
            val liveViewHolder = holder.itemHolders[i]
            if (i >= size){
                if (i < 4){
                    liveViewHolder.itemView.visibility = View.GONE
                }else{
                    holder.itemMore.visibility = View.GONE
                }
            }else{
                val data :NFTVListItem = list[i]
                // view type 3: the last cell is a "more" entry
                if (data == list.last() && data.iViewType == 3){
                    showMoreButton(i,holder)
                    holder.itemMore.setOnClickListener {
                        item.mOnReportListener?.clickMore(item.entrance,item.mSubType,item.mThemeIndex,item.mItemStartIndex+i+1,data)
                        SpringBoard.doAction(it.context, data.sAction)
                    }
                    return
                }else{
                    loadUI(liveViewHolder, data)
                    liveViewHolder.itemView.setOnClickListener{
                        if (!ClickUtil.canClick()){
                            return@setOnClickListener
                        }
                        // The reported position is mItemStartIndex + i + 1, so cell 0 of a row
                        // starting at index 8 reports 9.
                        item.mOnReportListener?.clickItem(item.entrance,item.mSubType,item.mThemeIndex,item.mItemStartIndex+i+1,data)
                        ActivityNavigation.enterPlayRoom(it, data, TAG)
                    }
                }
            }
            if (i == maxPosition){
                return
            }
        }
    }

    private fun resetVisible(holder: CommonViewHolder) {
        val maxPosition = holder.itemHolders.size - 1
        for (i in 0..maxPosition){
            holder.itemHolders[i].itemView.visibility = View.VISIBLE
            if (i == maxPosition){
                break
            }
        }
        holder.itemMore.visibility = View.VISIBLE
    }

    private fun showMoreButton(i: Int, holder: CommonViewHolder) {
        if (i<4){
            for (k in i..3){
                holder.itemHolders[k].itemView.visibility = View.GONE
                if (k == 3){
                    break
                }
            }
        }
        holder.itemMore.visibility = View.VISIBLE
    }

    companion object{
        const val TAG = "CommonLineBindStrategy"
    }
}
