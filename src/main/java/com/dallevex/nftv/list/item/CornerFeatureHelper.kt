/*
 * Splits a card's corner marks by iPos into a top group and a bottom group. Each group goes to a
 * SimpleCornerMarkHelper that draws into the matching FrameLayout of the container. setCornerMarks
 * rebuilds both groups on every call, and filterPosition removes marks from a caller's list in
 * place.
 */
package com.dallevex.nftv.list.item

import android.view.View
import android.widget.FrameLayout

import com.duowan.HUYA.CornerMark
import com.dallevex.nftv.R
import com.dallevex.nftv.view.SimpleCornerMarkHelper
import com.raldavex.collections.ListEx

class CornerFeatureHelper(
        container: View,
        topResId: Int = R.id.fl_top_corner_container,
        bottomResId: Int = R.id.fl_bottom_corner_container
) {



    /**
     * Working lists reused across setCornerMarks calls.
     */
    private val mTopCorner = mutableListOf<CornerMark>()
    private val mBottomCorner = mutableListOf<CornerMark>()


    private var mMarkTopHelper: SimpleCornerMarkHelper? = null
    private var mMarkBottomHelper: SimpleCornerMarkHelper? = null


    init {
        // A missing FrameLayout leaves its helper null, so every later call for that side does
        // nothing.
        val top: FrameLayout? = container.findViewById(topResId)
        val bottom: FrameLayout? = container.findViewById(bottomResId)
        top?.let {
            mMarkTopHelper  = SimpleCornerMarkHelper(it,  R.layout.layout_main_corner_mark )
        }
        bottom?.let {
            mMarkBottomHelper  = SimpleCornerMarkHelper(it,  R.layout.layout_corner_mark )
        }

    }


    /**
     * 根据标签信息显示角标
     */
    fun setCornerMarks(cornerMarks: List<CornerMark>?) {

        // Old marks are cleared before the null check, so passing null empties both sides.
        ListEx.clear(mTopCorner)
        ListEx.clear(mBottomCorner)

        mMarkTopHelper?.cleanAllCornerMark()
        mMarkBottomHelper?.cleanAllCornerMark()

        // Returns only on null. An empty list goes on and pushes two empty groups.
        cornerMarks?.isEmpty() ?: return


        // Marks at 5, 7 or above 8 are dropped. For example, iPos 3 goes to the top and 7 goes
        // nowhere.
        for (c in cornerMarks) {

            // 位置小于5的放在顶部，6和8放在底部
            if (c.iPos < 5) {
                ListEx.add(mTopCorner, c)
            } else if (c.iPos == 6 || c.iPos == 8) {
                ListEx.add(mBottomCorner, c)
            }
        }


        //对与角标的显示
        mMarkTopHelper?.updateCornerMark(mTopCorner)
        mMarkBottomHelper?.updateCornerMark(mBottomCorner,
                20)
    }


    /**
     * Removes marks through the list's own iterator, so the given list must allow removal. Filter
     * value n drops iPos n+1 and n+5; for example, 2 removes 3 and 7. Values outside 0 to 3 remove
     * nothing.
     */
    fun filterPosition(cornerMarks: List<CornerMark>?, filterPosition: Int) {
        cornerMarks?.isEmpty() ?: return
        ListEx.iterator(cornerMarks)?.let {
            for (i in it) {
                val corner = i
                when (filterPosition) {
                    0 -> {
                        if (corner.iPos == 1 || corner.iPos == 5) {
                            it.remove()
                        }
                    }
                    1 -> {
                        if (corner.iPos == 2 || corner.iPos == 6) {
                            it.remove()
                        }
                    }
                    2 -> {
                        if (corner.iPos == 3 || corner.iPos == 7) {
                            it.remove()
                        }
                    }
                    3 -> {
                        if (corner.iPos == 4 || corner.iPos == 8) {
                            it.remove()
                        }
                    }
                }

            }
        }
    }

    /**
     * Null when that FrameLayout was not found. The visibility setters then skip.
     */
    fun getTopContainer(): View? {
        return mMarkTopHelper?.getContainer()
    }

    fun getBottomContainer(): View? {
        return mMarkBottomHelper?.getContainer()
    }

    fun setTopContainerVisible(visibility: Int) {
        getTopContainer()?.let { it.visibility = visibility }
    }

    fun setBottomContainerVisible(visibility: Int) {
        getBottomContainer()?.let { it.visibility = visibility }
    }
}
