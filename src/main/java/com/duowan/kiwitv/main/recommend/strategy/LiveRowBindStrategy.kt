/*
 * Binds a recommendation row of live-stream cards: up to four cards filled from a list of
 * NFTVListItem, optionally ending in a "more" button. bindViewHolder first makes every view
 * visible, then walks the first five items, filling cards through loadUI or hiding unused slots,
 * and stops at a trailing item of view type 3 to show the more button instead. loadUI tags each
 * card with its item, and refreshLabel loads corner marks asynchronously. Every callback checks
 * that tag, so results for a card that has since been rebound are dropped. Left-top marks are
 * gathered by Combine and drawn as one stacked layer once all have loaded.
 */
package com.duowan.kiwitv.main.recommend.strategy

import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import com.duowan.HUYA.NFTVListItem
import com.duowan.annotation.BindingDictionary
import com.duowan.base.utils.AnimUtils
import com.dallevex.nftv.home.main.RecommendViewHolderFactory
import com.duowan.kiwitv.main.recommend.holder.LiveCardHolder
import com.duowan.kiwitv.main.recommend.holder.LiveRowViewHolder
import com.duowan.kiwitv.main.recommend.model.NFTVCommonLineItem
import com.duowan.kiwitv.utils.NumberFormatter
import com.duowan.kiwitv.utils.SpringBoard
import com.duowan.kiwitv.view.label.CornerMarkHelper
import com.duowan.lang.utils.TaskExecutor
import com.dallevex.nftv.R
import com.dallevex.ui.tv.drawable.LinearDrawable
import com.dallevex.ui.tv.label.LabelDrawable
import com.dallevex.nftv.ui.tv.label.LabelHelper
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicInteger

@BindingDictionary(dictHostClass = RecommendViewHolderFactory::class, holder = LiveRowViewHolder::class, model = NFTVCommonLineItem::class)
class LiveRowBindStrategy : BindStrategy<LiveRowViewHolder, NFTVCommonLineItem>() {

    companion object {
        const val TAG = "CommonLineBindStrategy"

        /**
         * View tag key under which loadUI stores the bound item, read back by checkCornerTag.
         */
        const val AUDIENCE_DRAWABLE_TAG = -5

        const val GRAVITY_LEFT_TOP = Gravity.TOP or Gravity.LEFT
    }

    override fun bindViewHolder(recyclerView: RecyclerView, holder: LiveRowViewHolder, position: Int, item: NFTVCommonLineItem) {
        val list = item.content as List<NFTVListItem>
        val viewCount = list.size

        resetVisible(holder)
        // Slots 0 to 3 are cards and slot 4 is the more button; for example, with two plain items,
        // i = 2 and 3 hide cards and i = 4 hides the more button.
        for (i in 0..4) {
            if (i >= viewCount) {
                if (i < 4) {
                    (holder.itemHolders[i] as LiveCardHolder).itemView.visibility = View.GONE
                } else {
                    holder.itemMore.visibility = View.GONE
                }
            } else {
                val cell = list[i]
                // A trailing item of view type 3 becomes the more button instead of a card, and
                // returning here leaves later slots as showMoreButton set them. For example, with
                // three items where the third is type 3, cards 0 and 1 are loaded and cards 2 and
                // 3 are hidden.
                if (cell == list.last() && cell.iViewType == 3) {
                    showMoreButton(i, holder)
                    holder.itemMore.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            if (item.mOnReportListener != null) {
                                // The reported position is one-based across the whole line: with
                                // mItemStartIndex 10 and i 2, the value passed is 13.
                                item.mOnReportListener!!.clickMore(item.entrance, item.mSubType, item.mThemeIndex,
                                        item.mItemStartIndex + i + 1, cell)
                            }
                            SpringBoard.doAction(v!!.context, cell.sAction)
                        }
                    })
                    return
                }
                loadUI(holder.itemHolders[i] as LiveCardHolder, cell)
                (holder.itemHolders[i] as LiveCardHolder).itemView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        if (item.mOnReportListener != null) {
                            item.mOnReportListener!!.clickItem(item.entrance, item.mSubType, item.mThemeIndex,
                                    item.mItemStartIndex + i + 1, cell)
                        }
                        SpringBoard.doAction(v!!.context, cell.sAction)
                    }
                })
            }
        }
    }

    /**
     * Recycled holders may still carry GONE views from an earlier bind, so every card and the more
     * button are made visible before the loop hides what this item does not use.
     */
    private fun resetVisible(holder: LiveRowViewHolder) {
        for (i in 0 until holder.itemHolders.size) {
            (holder.itemHolders[i] as LiveCardHolder).itemView.visibility = View.VISIBLE

        }

        holder.itemMore.visibility = View.VISIBLE
    }

    private fun showMoreButton(i: Int, holder: LiveRowViewHolder) {
        // Hides the card in the more button's slot and every card after it, up to index 3.
        for (j in i until 4) {
            (holder.itemHolders[j] as LiveCardHolder).itemView.visibility = View.GONE
        }
        holder.itemMore.visibility = View.VISIBLE
        holder.itemMore.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                AnimUtils.scaleView(v!!, hasFocus)
            }
        }
    }

    private fun loadUI(holder: LiveCardHolder, cell: NFTVListItem) {
        holder.mCard!!.setTitle(cell.sTitle, false)
        holder.mCard!!.setDesc(cell.sNick, false)
        holder.mCover!!.display(cell.sCoverUrl)
        holder.mCard!!.cleanDescLabels()
        // Items whose action type is 4 show a play-count icon, and all others show the live
        // attendee icon; the count itself is formatted by NumberFormatter.
        val i = if (SpringBoard.getActionType(cell.sAction) == 4) {
            R.drawable.layer_audience_ic_play_count_normal
        } else {
            R.drawable.layer_audience_ic_living_attendee_normal
        }
        holder.mCard!!.setAudience(i, NumberFormatter.number2Chinese(cell.iAttendeeCount), false)
        holder.mCard!!.refreshInfoBounds()

        // Records which item this card now shows, so that refreshLabel and its async callbacks can
        // discard results once the card has been bound to another item.
        holder.mCard!!.setTag(AUDIENCE_DRAWABLE_TAG, cell)
        refreshLabel(holder, cell)
    }

    internal fun checkCornerTag(holder: LiveCardHolder, cell: NFTVListItem): Boolean {
        val tag = holder.mCard.getTag(AUDIENCE_DRAWABLE_TAG)
        // True only while the card still holds this same item, meaning it has not been rebound
        // since loadUI ran.
        return tag == cell
    }

    // Collects asynchronously loaded results and fires the callback once every increase() has a matching check()
    inner class Combine<T>(action: TaskExecutor.Callback<List<T>>) {
        private val callback = action
        private val list = ArrayList<T>()
        /**
         * Counts results still outstanding; with two increase() calls, the list is delivered on
         * the second check().
         */
        private val labelCount = AtomicInteger()

        fun increase() {
            labelCount.incrementAndGet()
        }

        fun check(result: T) {
            list.add(result)
            if (labelCount.decrementAndGet() == 0)
                callback.onCallback(list)
        }
    }

    private fun refreshLabel(holder: LiveCardHolder, cell: NFTVListItem) {
        if (!checkCornerTag(holder, cell)) return

        holder.mCard.cleanContentLabels()

        // This spacing serves both as the gap between stacked left-top labels and as the margin on
        // every side of each label.
        val labelSpace = holder.itemView.resources.getDimensionPixelOffset(R.dimen.dpw10)
        val labelLogoSpace = holder.itemView.resources.getDimensionPixelOffset(R.dimen.dpw5)
        val margin = Rect(labelSpace, labelSpace, labelSpace, labelSpace)

        // The same holder lock is taken in each drawable callback, so labels are added one at a
        // time.
        synchronized(holder) {
            Combine(object : TaskExecutor.Callback<List<LabelDrawable>> {
                override fun onCallback(result: List<LabelDrawable>) {
                    if (!checkCornerTag(holder, cell)) return

                    val logo = result.toTypedArray()
                    val logoLayer = LinearDrawable(logo, 0, labelSpace)
                    holder.mCard.contentLayer.let {
                        logoLayer.setMargin(margin)
                        val layer = it.addLayer(logoLayer, R.id.label_left_top)
                        it.setLayerGravity(layer, GRAVITY_LEFT_TOP)
                        // postInvalidate, unlike invalidate, may be called from any thread, and
                        // only the content layer's bounds are redrawn.
                        holder.mCard.postInvalidate(it.bounds.left, it.bounds.top, it.bounds.right, it.bounds.bottom)
                    }
                }
            }).apply {
                cell.vCornerMarks.forEach {
                    // Only position 1 (left-top) counts toward Combine; positions 2 and 4 are
                    // drawn on their own. Any other position returns from refreshLabel itself, so
                    // the remaining corner marks are not loaded.
                    val lableGravity = when (it.iPos) {
                        1 -> {
                            increase()
                            Gravity.LEFT or Gravity.TOP
                        }
                        2 -> {
                            Gravity.RIGHT or Gravity.TOP
                        }
                        4 -> {
                            Gravity.RIGHT or Gravity.BOTTOM
                        }
                        else -> return
                    }
                    CornerMarkHelper.loadDrawableFromCornerMark(holder.itemView.context, it, object: CornerMarkHelper.CornerMarkLoader {
                        override fun onDrawableLoaded(drawable: Drawable) {
                            synchronized(holder) {
                                // The card may have been rebound while the drawable loaded, so
                                // stale results are dropped here.
                                if (!checkCornerTag(holder, cell)) return

                                val label = LabelDrawable(it.iPos)
                                // Empty text is replaced by a single space, and white is passed as
                                // the default text color.
                                label.text = LabelHelper.buildSimpleLabel(if (TextUtils.isEmpty(it.sText)) " " else it.sText,
                                        CornerMarkHelper.parseCornerMarkColor(it.sTextColor, Color.WHITE), CornerMarkHelper.DEFAULT_CORNER_TEXT_SIZE)
                                label.background = drawable
                                // Left-top labels wait in Combine for the stacked layer, while the
                                // others are placed at their own corner with the shared margin.
                                if (lableGravity == Gravity.LEFT or Gravity.TOP) {
                                    check(label)
                                } else {
                                    label.setGravity(lableGravity)
                                    label.setMargin(margin)
                                    holder.mCard.addLabel2Content(label)
                                }
                            }
                        }
                    })
                }
            }
        }
    }
}
