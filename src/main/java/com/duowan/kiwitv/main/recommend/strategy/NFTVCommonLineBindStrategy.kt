/*
 * Binds a row of live entries into a CommonViewHolder's slots. A last entry with iViewType 3
 * becomes a "more" button instead. Every slot is made visible first, then each slot is hidden,
 * loaded or turned into the more button. Click handlers report to mOnReportListener before
 * navigating.
 */
package com.duowan.kiwitv.main.recommend.strategy

import android.support.v7.widget.RecyclerView
import android.view.View
import com.duowan.kiwitv.main.loadUI
import com.duowan.kiwitv.main.recommend.holder.CommonViewHolder
import com.duowan.kiwitv.main.recommend.holder.LiveViewHolder
import com.duowan.kiwitv.main.recommend.model.NFTVCommonLineItem
import com.duowan.kiwitv.utils.ActivityNavigation
import com.duowan.kiwitv.utils.SpringBoard
import com.duowan.base.utils.AnimUtils
import com.duowan.util.ClickUtil

class NFTVCommonLineBindStrategy : BindStrategy<CommonViewHolder, NFTVCommonLineItem>() {

    override fun bindViewHolder(recyclerView: RecyclerView, holder: CommonViewHolder, position: Int, item: NFTVCommonLineItem) {
        val contents = item.content
        val dataCount = contents.size
        // Undoes GONE states that an earlier bind left on a recycled holder.
        resetVisible(holder)
        holder.itemMore.visibility = View.GONE
        for (i in 0 until holder.itemHolders.size) {
            val itemHolder = holder.itemHolders[i] as LiveViewHolder
            // For example, with 2 entries, slots 2 and 3 are hidden.
            if (i >= dataCount) {
                if (i < 4) {
                    itemHolder.itemView.visibility = View.GONE
                } else {
                    holder.itemMore.visibility = View.GONE
                }
                continue
            }
            val entry = contents[i]
            // iViewType 3 marks the trailing "more" entry
            if (entry == contents.last() && entry.iViewType == 3) {
                // For example, with entries 0–2 where entry 2 is the more entry, slots 2 and 3
                // hide and the more button shows.
                showMoreButton(i, holder)
                //跳转更多页的回调
                holder.itemMore.setOnClickListener { v -> item.mOnReportListener?.clickMore(item.entrance, item.mSubType, item.mThemeIndex, item.mItemStartIndex + i + 1, entry)
                    SpringBoard.doAction(v.context, entry.sAction)
                }
                // Stops the loop, so later slots stay as showMoreButton left them.
                break
            } else {
                itemHolder.loadUI(entry)
                itemHolder.itemView.setOnClickListener(object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        // A click is ignored, with no report and no navigation, when
                        // ClickUtil.canClick returns false.
                        if (!ClickUtil.canClick()) {
                            return
                        }
                        // The reported position is 1-based across the list. For example,
                        // mItemStartIndex 8 with slot 0 reports 9.
                        item.mOnReportListener?.clickItem(item.entrance, item.mSubType, item.mThemeIndex, item.mItemStartIndex + i + 1, entry)
                        ActivityNavigation.enterPlayRoom(v!!, entry, true)
                    }
                })

            }

            if (i == holder.itemHolders.size) {
                break
            }
        }
    }

    private fun resetVisible(holder: CommonViewHolder) {
        for (i in 0 until holder.itemHolders.size) {
            val itemHolder = holder.itemHolders[i] as LiveViewHolder
            itemHolder.itemView.visibility = View.VISIBLE
        }
        holder.itemMore.visibility = View.VISIBLE
    }

    /**
     * Hides slots from the more entry's index through 3, then shows the more button, which scales
     * on focus.
     */
    private fun showMoreButton(from: Int, holder: CommonViewHolder) {
        for (i in from until 4) {
            val itemHolder = holder.itemHolders[i] as LiveViewHolder
            itemHolder.itemView.visibility = View.GONE
        }
        holder.itemMore.visibility = View.VISIBLE
        holder.itemMore.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus -> AnimUtils.scaleView(v, hasFocus) }
    }

    companion object {
        const val TAG = "CommonLineBindStrategy"
    }
}
