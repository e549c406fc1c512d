/*
 * Binds the home page's live list, which can end with a "more" cell. Normal rows show the cover,
 * title, audience count and presenter name. The row whose sAction matches mSelectItem is drawn as
 * selected, with a running Lottie animation. Assigning mSelectItem rebinds both the old and the
 * new row through refreshState. Each row's focus listener stores its item in the view tag and
 * keeps a weak reference to the view; shakeIfNeed reads these to shake the focused last row.
 */
package com.duowan.kiwitv.main.home

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.duowan.HUYA.TVListItem
import com.dallevex.mtp.utils.DecimalUtils
import com.duowan.base.utils.AnimUtils
import com.duowan.base.utils.NumberUtil
import com.duowan.base.widget.TvCoverImageView
import com.duowan.base.widget.TvRecyclerAdapter
import com.duowan.base.widget.TvToast
import com.duowan.biz.commondata.api.IDataModule
import com.duowan.biz.report.huya.Report
import com.duowan.kiwitv.utils.ActivityNavigation
import com.duowan.module.ServiceRepository
import com.dallevex.nftv.R

import java.lang.ref.WeakReference

open class HomeLiveAdapter(context: Context) : TvRecyclerAdapter<TVListItem>(context) {


    /**
     * Rows are matched by sAction, not by identity, so assigning an item with the same sAction as
     * the current one does nothing.
     */
    var mSelectItem: TVListItem? = null
        set(value) {
            if (field != null) {
                if (field!!.sAction == value!!.sAction) {
                    return
                }
            }
            // These calls only mark rows for rebinding. handleItem reads mSelectItem when they
            // bind, which is after the assignment below, so the old row unselects and the new one
            // selects.
            refreshState(field)
            refreshState(value)
            field = value
        }

    /**
     * Held weakly, so the adapter does not keep a detached row view alive.
     */
    var mLastFocusedView: WeakReference<View> = WeakReference(null)

    /**
     * 刷新TVListItem的状态，每个都不一样需要刷新某个单独的view的状态
     */
    fun refreshState(targetItem: TVListItem?) {
        if (targetItem == null) {
            return
        }
        // Every row that shares the target's sAction is refreshed. An empty list gives the empty
        // range 0..-1, and nothing happens.
        for (i in 0..(mItems.size - 1)) {
            val item = mItems[i]
            if (item != null && item.sAction == targetItem.sAction) {
                notifyItemChanged(i)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Type 201 is used only for the last item, and only when its iViewType is -1.
        // getItemLayout maps 201 to the "more" layout and every other type to the normal cell.
        return if (getItems().size - 1 == position && getItems()[position].iViewType == -1) 201 else 200;
    }

    override fun handleItem(viewType: Int, position: Int, item: TVListItem, holder: ViewHolder) {
        if (viewType == 201) {
            holder.itemView.setOnClickListener({ _ ->
                val dataModule = ServiceRepository.instance().getService(IDataModule::class.java)!!
                // sId is parsed as an int, with 0 as the fallback, and looked up in the game info
                // map held in memory.
                val fixInfo = dataModule.getGameFixInfoMapFromMemory().get(DecimalUtils.safelyParseInt(item.sId, 0))
                if (fixInfo == null) {
                    TvToast.text("未找到更多相关直播")
                    return@setOnClickListener
                }
                ActivityNavigation.toCategoryDetail(holder.itemView.context as Activity, fixInfo)
                Report.event("click/home/livelist/more")
            })
            holder.itemView.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) {
                holder.itemView.tag = item
                mLastFocusedView = WeakReference<View>(holder.itemView)
            } }
            // The "more" cell has no cover, text or selection state, so binding ends here.
            return
        }
        (holder.get(R.id.live_cover_iv) as TvCoverImageView).display((item.sCoverUrl));
        (holder.get(R.id.live_desc_tv) as TextView).setText(item.sTitle)
        (holder.get(R.id.audience_corner, TextView::class.java) as TextView).setText(NumberUtil.getNum(item.iAttendeeCount))
        (holder.get(R.id.live_presenter) as TextView).setText(item.sNick)

        //处理选中状态
        if (mSelectItem != null && item.sAction == mSelectItem!!.sAction) {
            // Selection is reapplied on every bind, so a recycled view never keeps an earlier
            // row's selected state or animation.
            holder.itemView.isSelected = true
            startAnim(holder)
        } else {
            holder.itemView.isSelected = false
            stopAnim(holder)
        }
        holder.itemView.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) {
            holder.itemView.tag = item
            mLastFocusedView = WeakReference<View>(holder.itemView)
        }}
    }

    private fun startAnim(holder: ViewHolder) {
        (holder.get(R.id.plate_living_iv) as LottieAnimationView).playAnimation()
        (holder.get(R.id.plate_living_iv) as LottieAnimationView).visibility = View.VISIBLE
    }

    private fun stopAnim(holder: ViewHolder) {
        (holder.get(R.id.plate_living_iv) as LottieAnimationView).setVisibility(View.GONE)
        (holder.get(R.id.plate_living_iv) as LottieAnimationView).cancelAnimation()
    }

    /**
     * Shakes only when the remembered view still exists, still has focus, and was tagged with the
     * last item in mItems.
     */
    fun shakeIfNeed() {
        val lastFocusedView = mLastFocusedView.get()
        if (lastFocusedView != null && lastFocusedView.hasFocus()) {
            if (mItems.last() == lastFocusedView.tag) {
                AnimUtils.shakeView(lastFocusedView, 130)
            }
        }
    }

    override fun getItemLayout(viewType: Int): Int {
        return if (viewType == 201) R.layout.home_cell_more_item else R.layout.home_cell_item;
    }
}
