/*
 * Binds a hot-league-match row in which up to five holder text views each show one match name.
 * Each view gets a background from a per-instance shuffled palette, scales on focus and opens the
 * match's live room on click. The palette is shuffled once in init, so every row bound by the same
 * strategy instance shares one colour order.
 */
package com.duowan.kiwitv.main.recommend.strategy

import android.support.v7.widget.RecyclerView
import android.view.View
import com.duowan.HUYA.DiscoverHotLeagueMatch
import com.duowan.base.utils.AnimUtils
import com.duowan.kiwitv.main.recommend.holder.HotLeagueMatchViewHolder
import com.duowan.kiwitv.main.recommend.model.DiscoverHotLeagueMatchItem
import com.dallevex.nftv.utils.ActivityNavigation
import com.dallevex.nftv.R
import com.dallevex.nftv.report.api.Report
import java.util.Random

class DiscoverHotLeagueMatchBindStrategy : BindStrategy<HotLeagueMatchViewHolder, DiscoverHotLeagueMatchItem>() {

    val ran = Random()
    val mArr: Array<Int> = arrayOf(R.drawable.hot_pink, R.drawable.hot_blue, R.drawable.hot_orange, R.drawable.hot_green, R.drawable.hot_purple, R.drawable.hot_yellow)

    init {
        // Shuffle the background drawables
        var len = mArr.size - 1
        // Swaps each slot from the end with a slot j in 0..len; e.g. len 5 and nextInt 13 give 13
        // % 6 = 1, swapping slots 5 and 1.
        while (len >= 1) {
            val j = ran.nextInt(20) % (len + 1)
            swap(len, j)
            len -= 1
        }
    }

    fun swap(i: Int, j: Int) {
        var tmp = mArr.get(j)
        mArr.set(j, mArr.get(i))
        mArr.set(i, tmp)
    }

    override fun bindViewHolder(recyclerView: RecyclerView?, holder: HotLeagueMatchViewHolder, position: Int, item: DiscoverHotLeagueMatchItem) {
        val content = item.content as ArrayList<DiscoverHotLeagueMatch>

        // Hides all five slots first so slots from an earlier, longer binding do not stay visible.
        for (index in 0..4) {
            val view = holder.mArr[index]!!
            view.visibility = View.INVISIBLE
        }

        // Index of the last entry; an empty list gives -1 and leaves every slot hidden.
        val itemSize = content.size - 1
        if (itemSize >= 0) {
            for (i in 0..4) {
                val tv = holder.mArr[i]!!
                val model = content[i]

                tv.visibility = View.VISIBLE
                var name = content[i].name
                if (name == null || name == "") {
                    name = "未知" + ran.nextInt()
                }
                tv.setText(name)
                tv.setBackgroundResource(mArr[i])
                tv.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus -> AnimUtils.scaleView(v, hasFocus) }
                tv.setOnClickListener {
                    Report.event("Click/EventLive/TopEvent", model.name)
                    ActivityNavigation.toLiveRoom(model.live_uid, true, null, true, "")
                }

                // Stops after the last entry; e.g. three entries give itemSize 2, so slots 3 and 4
                // stay hidden.
                if (i == itemSize)
                    break
            }
        }

    }
}
