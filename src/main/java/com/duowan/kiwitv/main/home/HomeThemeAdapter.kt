/*
 * Binds a list of TVRecTheme entries as focusable TV rows that show each title. It tracks one
 * selected row by index and marks the currently playing theme, matched by title, with a Lottie
 * indicator. Setting mSelectedPosition or mPlayThemeTitle triggers the rebinds through which
 * handleItem refreshes the selection state and the indicator. Focus changes are reported to
 * mOnThemeChangeListener, and showPlaying keeps at most one pending animation switch in
 * mChangeLoadingTask.
 */
package com.duowan.kiwitv.main.home

import android.content.Context
import android.view.View
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.duowan.HUYA.TVRecTheme
import com.duowan.ark.app.BaseApp
import com.duowan.ark.util.FP
import com.duowan.base.widget.TvRecyclerAdapter
import com.dallevex.nftv.R

class HomeThemeAdapter(context: Context) : TvRecyclerAdapter<TVRecTheme>(context) {

    var mLastFocusPosition: Int = 0

    /**
     * Index of the selected row, -1 for none. A change rebinds only the old and new rows, so
     * moving from 2 to 5 redraws rows 2 and 5.
     */
    var mSelectedPosition = -1
        set(position) {
            if (field != position) {
                notifyItemChanged(field)
                notifyItemChanged(position)
                field = position
            }
        }

    /**
     * The playing theme is matched by title, so a change rebinds every row, since any of them may
     * gain or lose the indicator.
     */
    var mPlayThemeTitle: String = ""
        set(value) {
            if (value != field) {
                field = value
                notifyDataSetChanged()
            }
        }

    var mOnThemeChangeListener: OnThemeChangeListener= object : OnThemeChangeListener {
        override fun focusedTheme(focusIndex: Int, theme: TVRecTheme) {

        }
    }

    override fun getItemLayout(viewType: Int): Int = R.layout.home_theme_item
    var mChangeLoadingTask: Runnable = object : Runnable {
        override fun run() {

        }
    }

    override fun handleItem(viewType: Int, position: Int, item: TVRecTheme, holder: TvRecyclerAdapter.ViewHolder) {
        holder.get<TextView>(R.id.plate_name_tv).text = item.sTitle
        holder.itemView.apply {
            isSelected = position == mSelectedPosition
        }
        // The listener receives holder.adapterPosition, the row's current position, while
        // mLastFocusPosition keeps the position captured when the row was bound.
        holder.itemView.setOnFocusChangeListener { _, hasFocus ->
            if (item.sTitle == mPlayThemeTitle) {
                showPlaying(hasFocus, holder)
            }
            mLastFocusPosition = position
            mOnThemeChangeListener.focusedTheme(holder.adapterPosition, item)
        }

        if (item.sTitle == mPlayThemeTitle) {
            holder.get<View>(R.id.selected_iv).visibility = View.VISIBLE
            holder.get<LottieAnimationView>(R.id.selected_iv).playAnimation()
            showPlaying(holder.itemView.hasFocus(), holder)
        } else {
            holder.get<View>(R.id.selected_iv).visibility = View.GONE
            holder.get<LottieAnimationView>(R.id.selected_iv).cancelAnimation()
        }
    }

    private fun showPlaying(hasFocus: Boolean, holder: TvRecyclerAdapter.ViewHolder) {
        // The pending task is removed before a new one is posted, so only the latest focus state
        // picks the animation: history_living.json when focused, living.json otherwise.
        BaseApp.removeRunOnMainThread(mChangeLoadingTask)
        mChangeLoadingTask = object : Runnable {
            override fun run() {
                if (hasFocus) {
                    holder.get<LottieAnimationView>(R.id.selected_iv).setAnimation("history_living.json")
                    holder.get<LottieAnimationView>(R.id.selected_iv).playAnimation()
                } else {
                    holder.get<LottieAnimationView>(R.id.selected_iv).setAnimation("living.json")
                    holder.get<LottieAnimationView>(R.id.selected_iv).playAnimation()
                }
            }
        }
        BaseApp.runOnMainThread(mChangeLoadingTask)
    }

    fun getSelectedItem(): TVRecTheme?  = if (mSelectedPosition >= 0 && mSelectedPosition < mItems.size)
        mItems[mSelectedPosition] else null

    override fun setItems(data: List<TVRecTheme>?) {
        super.setItems(data)
        if (FP.empty(data)) return
        if (data == null) throw NullPointerException()
        // A selection past the new end is clamped to the last row, so selection 7 with 5 new items
        // becomes 4.
        if (data.size <= mSelectedPosition) {
            mSelectedPosition = data.size - 1
        }
    }

    fun selectTheme(theme: TVRecTheme) {
        // indexOf gives -1 for a theme that is not in the list, which clears the selection.
        mSelectedPosition = mItems.indexOf(theme)
    }
}
