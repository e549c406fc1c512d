/*
 * Recycler adapter that binds each video item of a topic to a cell with cover, title and an
 * optional corner label. The item equal to mSelectItem is drawn selected with a running Lottie
 * animation. All other items are deselected and their animation is cancelled, so rebinding after
 * changing mSelectItem moves the highlight.
 */
package com.duowan.kiwitv.main.topic

import android.content.Context
import android.view.View
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.duowan.HUYA.CornerMark
import com.duowan.HUYA.TVListItem
import com.duowan.ark.util.FP
import com.duowan.base.widget.TvCoverImageView
import com.duowan.base.widget.TvRecyclerAdapter
import com.dallevex.nftv.R

class TopicCellAdapter(context: Context) : TvRecyclerAdapter<TVListItem>(context) {
    var mSelectItem: TVListItem? = null// 当前正在播放的
    override fun getItemLayout(itemViewType: Int): Int {
        return R.layout.topic_cell_item
    }

    override fun handleItem(viewType: Int, position: Int, item: TVListItem, holder: ViewHolder) {
        val coverIv = holder.get<TvCoverImageView>(R.id.video_cover_iv)
        coverIv.display(item.sCoverUrl)

        val titleTv = holder.get<TextView>(R.id.video_desc_tv)
        titleTv.text = item.sTitle

        // Only the first corner mark is shown, in the duration view; with no marks that view is
        // hidden so a recycled cell does not keep an old label.
        val corners = item.vCornerMarks as Collection<CornerMark>
        if (FP.empty(corners)) {
            holder.get<View>(R.id.video_duration_tv).visibility = View.GONE
        } else {
            holder.get<View>(R.id.video_duration_tv).visibility = View.VISIBLE
            holder.get(R.id.video_duration_tv, TextView::class.java).text = item.vCornerMarks[0].sText
        }

        // Both branches set selection and animation explicitly because recycled views keep the
        // state of the item they showed before.
        if (item == mSelectItem) {
            holder.get<View>(R.id.live_cover_fg).isSelected = true
            holder.get<View>(R.id.video_desc_tv).isSelected = true
            startAnim(holder)
        } else {
            holder.get<View>(R.id.live_cover_fg).isSelected = false
            holder.get<View>(R.id.video_desc_tv).isSelected = false
            stopAnim(holder)
        }
        // Every cell shares one stateless focus listener.
        holder.itemView.onFocusChangeListener = TopicCellFocusListener
    }

    private fun startAnim(holder: ViewHolder) {
        holder.get<View>(R.id.plate_living_iv).visibility = View.VISIBLE
        val animationView = holder.get<LottieAnimationView>(R.id.plate_living_iv)
        animationView.playAnimation()
    }

    private fun stopAnim(holder: ViewHolder) {
        holder.get<View>(R.id.plate_living_iv).visibility = View.GONE
        val animationView = holder.get<LottieAnimationView>(R.id.plate_living_iv)
        animationView.cancelAnimation()
    }
}
