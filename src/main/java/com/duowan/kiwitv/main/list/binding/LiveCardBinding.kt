/*
 * Binds an NFTVListItem onto a LiveCardHolder. Title, nick, cover and formatted attendee count are
 * set directly, and then corner marks are requested through CornerMarkHelper loader callbacks. The
 * bound item is stored as tag -5 on the card, and every later step, including each loader
 * callback, re-checks that tag so results for a recycled holder are dropped. Marks at position 1
 * are collected by Combine and drawn together as one left-top LinearDrawable, while marks at
 * positions 2 and 4 are added to the card one by one.
 */
package com.duowan.kiwitv.main.list.binding

import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.Gravity
import com.duowan.HUYA.NFTVListItem
import com.duowan.annotation.BindingDictionary
import com.duowan.kiwitv.list.DynamicRowAdapter
import com.duowan.kiwitv.main.ItemViewHolderFactory
import com.duowan.kiwitv.main.list.IViewBinding
import com.duowan.kiwitv.main.recommend.holder.LiveCardHolder
import com.duowan.kiwitv.utils.NumberFormatter
import com.duowan.kiwitv.utils.SpringBoard
import com.duowan.kiwitv.view.label.CornerMarkHelper
import com.duowan.lang.utils.TaskExecutor
import com.dallevex.nftv.R
import com.dallevex.ui.tv.drawable.LinearDrawable
import com.dallevex.ui.tv.label.LabelDrawable
import com.dallevex.ui.tv.label.LabelHelper
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicInteger

@BindingDictionary(model = NFTVListItem::class, holder = LiveCardHolder::class, dictHostClass = ItemViewHolderFactory::class)
class LiveCardBinding : IViewBinding<LiveCardHolder, NFTVListItem> {

    /**
     * Holders of any other type are ignored and nothing is bound.
     */
    override fun bindViewHolder(holder: DynamicRowAdapter.IRowItemHolder, item: NFTVListItem) {
        if (holder is LiveCardHolder) {
            loadUI(holder, item)
        }
    }


    private fun loadUI(holder: LiveCardHolder, cell: NFTVListItem) {
        holder.mCard.setTitle(cell.sTitle, false)
        holder.mCard.setDesc(cell.sNick, false)
        holder.mCover.display(cell.sCoverUrl)
        // Desc labels are cleared on every bind so labels from the previously bound item do not
        // stay on a reused card.
        holder.mCard.cleanDescLabels()

        val audienceIcon: Int
        // Action type 4 selects the play-count icon, and every other type uses the live-attendee
        // icon.
        val actionType = SpringBoard.getActionType(cell.sAction)
        if (actionType == 4) {
            audienceIcon = R.drawable.layer_audience_ic_play_count_normal
        } else {
            audienceIcon = R.drawable.layer_audience_ic_living_attendee_normal
        }
        holder.mCard.setAudience(audienceIcon, NumberFormatter.number2Chinese(cell.iAttendeeCount), false)
        holder.mCard.refreshInfoBounds()

        //holder中可缓存的数据
        holder.mCard.setTag(-5, cell)

        // This must run after setTag, because refreshLabel returns early unless the tag holds this
        // cell.
        refreshLabel(holder, cell)
    }


    /**
     * 有时候异步得万害，导致holder已经复用但任务还未执行，有可能就在旧item加载角标
     *
     * @param holder
     * @param cell
     * @return true放行
     */
    fun checkCornerTag(holder: LiveCardHolder, cell: NFTVListItem): Boolean {
        return holder.mCard.getTag(-5) == cell
    }

    private fun refreshLabel(holder: LiveCardHolder, cell: NFTVListItem) {
        if (!checkCornerTag(holder, cell)) {
            return
        }
        holder.mCard.cleanContentLabels()
        val m10 = holder.itemView.resources.getDimensionPixelOffset(R.dimen.dpw10)
        val m5 = holder.itemView.resources.getDimensionPixelOffset(R.dimen.dpw5)
        // The same 10-dpw margin on all four sides is shared by the left-top group and by each
        // right-side label.
        val margin = Rect(m10, m10, m10, m10)
        // The loader callbacks also lock on holder, so label assembly for one card never runs at
        // the same time as this loop or as another callback.
        synchronized(holder) {

            // This callback runs when the count of position-1 marks falls back to zero. It
            // re-checks the tag because the holder may have been rebound in the meantime.
            val combine = Combine(object : TaskExecutor.Callback<List<LabelDrawable>> {
                override fun onCallback(t: List<LabelDrawable>) {
                    if (!checkCornerTag(holder, cell)) {//丢弃
                        return
                    }
                    val linearDrawable = LinearDrawable(t.toTypedArray(), 0, m5)
                    val root = holder.mCard.contentLayer
                    linearDrawable.setMargin(margin)
                    val cLeftTop = root.addLayer(linearDrawable, R.id.label_left_top)
                    root.setLayerGravity(cLeftTop, Gravity.LEFT or Gravity.TOP)
                    // Only the content layer's bounds are invalidated, and postInvalidate may be
                    // called off the UI thread.
                    holder.mCard.postInvalidate(root.bounds.left, root.bounds.top, root.bounds.right, root.bounds.bottom)
                }
            })
            val marks = cell.vCornerMarks
            for (mark in marks) {
                var gravity = -1
                // For example, marks at positions 1, 1, 2 raise the counter to 2 and give two
                // left-top labels plus one right-top label.
                when (mark.iPos) {
                    1 -> {
                        combine.increase()
                        gravity = Gravity.LEFT or Gravity.TOP//左上角
                    }
                    2 -> gravity = Gravity.RIGHT or Gravity.TOP
                    4 -> gravity = Gravity.RIGHT or Gravity.BOTTOM
                }
                // an unknown position stops loading the remaining marks
                if (gravity == -1) {
                    break

                }
                val finalGravity = gravity

                CornerMarkHelper.loadDrawableFromCornerMark(holder.itemView.context, mark, object : CornerMarkHelper.CornerMarkLoader {
                    override fun onDrawableLoaded(drawable: Drawable) {
                        synchronized(holder) {
                            if (checkCornerTag(holder, cell)) {//丢弃
                                val labelDrawable = LabelDrawable(mark.iPos)
                                // Empty text becomes a single space so the label is still built
                                // around the background drawable. -0x1 (0xFFFFFFFF) is passed as
                                // the fallback text color.
                                val text = if (TextUtils.isEmpty(mark.sText)) " " else mark.sText
                                val preBuild = LabelHelper.buildSimpleLabel(text, CornerMarkHelper.parseCornerMarkColor(mark.sTextColor, -0x1), CornerMarkHelper.DEFAULT_CORNER_TEXT_SIZE)
                                labelDrawable.setText(preBuild)
                                labelDrawable.setBackground(drawable)
                                // Left-top labels go to Combine instead of being added directly,
                                // so they appear together in one stack.
                                if (finalGravity == Gravity.LEFT or Gravity.TOP) {
                                    combine.check(labelDrawable)
                                } else {
                                    labelDrawable.setGravity(finalGravity)
                                    labelDrawable.setMargin(margin)
                                    holder.mCard.addLabel2Content(labelDrawable)
                                }
                            }
                        }
                    }
                })
            }
        }
    }

    /**
     * Counts pending results and passes the whole collected list to the callback when the count
     * returns to zero. increase must be called for a result before its check, or the count goes
     * below zero and never reaches zero again.
     */
    inner class Combine<T>(action: TaskExecutor.Callback<List<T>>) {
        private val callback = action
        private val list = ArrayList<T>()
        /**
         * The AtomicInteger keeps the count consistent across threads, while the list relies on
         * the callers' lock on holder.
         */
        private val labelCount = AtomicInteger()

        fun increase() {
            labelCount.incrementAndGet()
        }

        fun check(result: T) {
            list.add(result)
            if (labelCount.decrementAndGet() == 0) {
                callback.onCallback(list)
            }
        }
    }
}
