/*
 * Binds TVRecTheme items into focusable rows that show a title, mark one row as selected and
 * animate a live icon on one row as playing. The selected and playing indices refresh both their
 * old and new rows when they change, and selectTheme and playTheme move them by matching sId.
 * Focusing a row other than the selected one passes its theme to mOnThemeChangeListener.
 */
package com.duowan.kiwitv.main.topic

import android.content.Context
import android.view.View
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.duowan.HUYA.TVRecTheme
import com.duowan.ark.util.FP
import com.duowan.base.utils.AnimUtils
import com.duowan.base.widget.TvRecyclerAdapter
import com.dallevex.nftv.R

class TopicThemeAdapter(context: Context) : TvRecyclerAdapter<TVRecTheme>(context) {
    /**
     * Defaults to a no-op, so the focus handler can call it before any listener is assigned.
     */
    var mOnThemeChangeListener: OnThemeChangeListener = object : OnThemeChangeListener {
        override fun focusedTheme(theme: TVRecTheme) {}
    }
    var mSelectedPosition = 0
        set(selectedPosition) {
            // Both the old and the new row are notified, so moving from 2 to 5 re-binds row 2 to
            // drop its highlight and row 5 to gain it.
            if (field != selectedPosition) {
                notifyItemChanged(field)
                notifyItemChanged(selectedPosition)
                field = selectedPosition
            }
        }
    /**
     * -1 means no row is playing.
     */
    var mPlayingPosition = -1
        set(playingPosition) {
            if (field != playingPosition) {
                notifyItemChanged(field)
                notifyItemChanged(playingPosition)
                field = playingPosition
            }
        }

    override fun handleItem(viewType: Int, position: Int, item: TVRecTheme, holder: ViewHolder) {
        holder.get(R.id.plate_name_tv, TextView::class.java).text = item.sTitle
        holder.itemView.isSelected = position == mSelectedPosition
        // The listener captures position at bind time, so it depends on rows being re-bound when
        // the indices change.
        holder.itemView.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (position == mPlayingPosition) showPlaying(hasFocus, holder)
            if (position != mSelectedPosition) {
                mOnThemeChangeListener.focusedTheme(item)
            }
            AnimUtils.customScaleView(v, if (hasFocus) 1.03f else 1.0f, null)
        }
        // The playing row's animation follows current focus: history_living.json when focused,
        // living.json otherwise.
        if (position == mPlayingPosition) {
            holder.get<View>(R.id.living_iv).visibility = View.VISIBLE
            val focus = holder.itemView.hasFocus()
            showPlaying(focus, holder)
        } else {
            holder.get<View>(R.id.living_iv).visibility = View.INVISIBLE
            holder.get<LottieAnimationView>(R.id.living_iv, LottieAnimationView::class.java).cancelAnimation()
        }
    }

    private fun showPlaying(hasFocus: Boolean, holder: ViewHolder) {
        if (hasFocus) {
            holder.get(R.id.living_iv, LottieAnimationView::class.java).setAnimation("history_living.json")
            holder.get(R.id.living_iv, LottieAnimationView::class.java).playAnimation()
        } else {
            holder.get(R.id.living_iv, LottieAnimationView::class.java).setAnimation("living.json")
            holder.get(R.id.living_iv, LottieAnimationView::class.java).playAnimation()
        }
    }

    fun getSelectedItem(): TVRecTheme? {
        // Returns null when the list is too short for the index, e.g. an empty list with index 0.
        return if (mItems.size <= mSelectedPosition) null else mItems[mSelectedPosition]
    }

    override fun setItems(data: List<TVRecTheme>?) {
        super.setItems(data)
        if (FP.empty(data)) {
            return
        }
        // Clamps the selection to the last item, so 3 items with index 5 gives index 2.
        if (data!!.size <= mSelectedPosition) {
            mSelectedPosition = data.size - 1
        }
    }

    override fun getItemLayout(viewType: Int): Int {
        return R.layout.topic_name_item
    }

    fun selectTheme(sId: String) {
        // Only the first match is used; with no match the selection stays unchanged.
        var index = 0
        for (theme in mItems) {
            if (theme.sId == sId) {
                mSelectedPosition = index
                break
            }
            index++
        }
    }

    fun playTheme(playThemeId: String) {
        // Same lookup as selectTheme: the first matching sId wins, and with no match the playing
        // row is unchanged.
        var index = 0
        for (theme in mItems) {
            if (theme.sId == playThemeId) {
                mPlayingPosition = index
                break
            }
            index++
        }
    }
}
