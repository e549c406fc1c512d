/*
 * Binds a recommend line of up to four content cells plus a trailing more button into a recycled
 * CommonViewHolder. bindViewHolder first restores visibility with resetVisible, then walks five
 * slots: the four item slots and the more button. Slots with no content are hidden. A last cell
 * with iViewType -1 becomes the more button through showMoreButton and ends the walk. Click
 * handlers first report through the item's mOnReportListener when it is set, then navigate to a
 * video, a live room, a category or a recommend plate.
 */
package com.duowan.kiwitv.main.recommend.strategy

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import com.duowan.HUYA.GameFixInfo
import com.duowan.HUYA.TVListItem
import com.dallevex.mtp.utils.DecimalUtils
import com.duowan.ark.util.KLog
import com.duowan.base.utils.AnimUtils
import com.duowan.base.widget.TvToast
import com.duowan.biz.commondata.api.IDataModule
import com.duowan.kiwitv.main.loadUI
import com.dallevex.nftv.home.main.recommend.holder.CommonViewHolder
import com.dallevex.nftv.home.main.recommend.holder.LiveViewHolder
import com.dallevex.nftv.home.main.recommend.model.CommonLineItem
import com.duowan.kiwitv.utils.ActivityNavigation
import com.duowan.module.ServiceRepository

class CommonLineBindStrategy : BindStrategy<CommonViewHolder, CommonLineItem>() {
    companion object {
        const val TAG = "CommonLineBindStrategy"
    }

    open override fun bindViewHolder(recyclerView: RecyclerView, holder: CommonViewHolder, position: Int, item: CommonLineItem) {
        val content: List<TVListItem> = item.content as List<TVListItem>
        val size = content.size
        // Holders are recycled, so views hidden by an earlier bind must be shown again before this
        // line decides what to hide.
        resetVisible(holder)
        // Slot 4 stands for the more button. With 3 cells, item slot 3 and the more button are
        // hidden.
        for (i in 0..4) {
            if (i >= size) {
                if (i < 4) {
                    holder.itemHolders[i].itemView.visibility = View.GONE
                } else {
                    holder.itemMore.visibility=View.GONE
                }

                continue
            }
            val cell = content.get(i)
            // With three cells whose last has iViewType -1, slots 0 and 1 are bound, then slot 2
            // becomes the more button, which hides item slots 2 and 3.
            if (cell == content.last() && cell.iViewType == -1) {
                showMoreButton(i, holder)
                holder.itemMore.setOnClickListener {
                    if (item.mOnReportListener != null) {
                        // Reported positions are one-based across the whole line, so
                        // mItemStartIndex 8 at slot 2 reports 11.
                        item.mOnReportListener.clickMore(item.entrance, item.mSubType, item.mThemeIndex, item.mItemStartIndex + i + 1, cell)
                    }
                    if (item.mSubType == 3 || item.mSubType == 1 || item.mSubType == 5) {
                            val iDataModule = ServiceRepository.instance().getService(IDataModule::class.java)!!
                            val gameFixInfo = iDataModule.gameFixInfoMapFromMemory
                            // For subtypes 1, 3 and 5, sId is treated as a category id. An
                            // unparsable id becomes 0 and is looked up in the in-memory map like
                            // any other; a missing entry shows a toast instead of navigating.
                            val categoryId = DecimalUtils.safelyParseInt(cell.sId, 0)
                            val categoryInfo : GameFixInfo? = gameFixInfo[categoryId]
                            if (categoryInfo == null) {
                                TvToast.text("未找到更多相关直播")
                                return@setOnClickListener
                            }
                            ActivityNavigation.toCategoryDetail(holder.itemView.context as Activity, categoryInfo)
                    } else {
                        ActivityNavigation.toNewRecommendPlate(it.context as Activity, cell.sId)
                    }
                }
                break
            } else {
                loadUI(holder.itemHolders[i], cell)
                holder.itemHolders[i].itemView.setOnClickListener {
                    if (item.mOnReportListener != null) {
                        item.mOnReportListener.clickItem(item.entrance, item.mSubType, item.mThemeIndex, item.mItemStartIndex + i + 1, cell)
                    }
                    if (cell.iViewType == 3) {
                        val vid = DecimalUtils.safelyParseLong(cell.sId, 0)
                        // 0 covers both an unparsable sId and a literal zero, and either one stops
                        // navigation with a toast and a log entry.
                        if (vid == 0L) {
                            TvToast.text("视频id非法")
                            KLog.error(TAG, "[binVideoItem] item:$item")
                            return@setOnClickListener
                        }
                        ActivityNavigation.toVideoRoom(holder.itemView.context as Activity, vid)
                    } else {
                        // Live cells need a non-empty sAction before the living room is opened.
                        if (TextUtils.isEmpty(cell.sAction)) {
                            TvToast.text("直播链接为空")
                            return@setOnClickListener
                        }
                        ActivityNavigation.gotoLivingRoom(holder.itemView.context as Activity, cell)
                    }
                }
            }
        }
    }

    private fun resetVisible(holder: CommonViewHolder) {
        val size = holder.itemHolders.size
        for (i in 0 until size) {
            holder.itemHolders[i].itemView.visibility = View.VISIBLE
        }
        holder.itemMore.visibility=View.VISIBLE
    }

    private fun showMoreButton(i: Int, holder: CommonViewHolder) {
        // Item slots from i up to 3 are hidden, so the more button takes the place of the
        // remaining cells.
        for (j in i..3) {
            holder.itemHolders[j].itemView.visibility = View.GONE
        }
        holder.itemMore.visibility=View.VISIBLE
        holder.itemMore.setOnFocusChangeListener { view, aBoolean ->
            AnimUtils.scaleView(view, aBoolean)
        }
    }
}
