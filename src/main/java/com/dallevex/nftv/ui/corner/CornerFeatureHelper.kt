/*
 * Sorts corner marks into a top group and a bottom group by their iPos value and hands each group
 * to its own CornerMarkHelper. The constructor looks up two FrameLayout containers in the given
 * view, and a helper exists only for a container that was found. setCornerMarks rebuilds both
 * groups on every call. filterPosition is a separate step that removes marks from a list the
 * caller passes in.
 */
package com.dallevex.nftv.ui.corner

import android.view.View
import android.widget.FrameLayout
import app.core.CornerMarkHelper
import app.core.ListSafeOps
import com.duowan.HUYA.CornerMark
import com.dallevex.nftv.ui.R

/**
 * 角标分类显示逻辑
 */
class CornerFeatureHelper(
    container: View,
    topContainerRes: Int = R.id.fl_top_corner_container,
    bottomContainerRes: Int = R.id.fl_bottom_corner_container
) {

    /**
     * Marks with iPos 4 or lower, rebuilt by each setCornerMarks call.
     */
    @JvmField
    val mTopCorner: MutableList<CornerMark> = mutableListOf()
    /**
     * Marks with iPos 6 or 8, rebuilt by each setCornerMarks call.
     */
    @JvmField
    val mBottomCorner: MutableList<CornerMark> = mutableListOf()

    /**
     * Stays null when the top container id is not found in the view, and every use below goes
     * through ?. for that reason.
     */
    @JvmField
    var mMarkTopHelper: CornerMarkHelper? = null
    @JvmField
    var mMarkBottomHelper: CornerMarkHelper? = null

    /**
     * The top and bottom helpers use different item layouts, so the two groups are inflated
     * differently.
     */
    init {
        val containerTop = container.findViewById<FrameLayout>(topContainerRes)
        val containerBottom = container.findViewById<FrameLayout>(bottomContainerRes)
        if (containerTop != null) {
            mMarkTopHelper = CornerMarkHelper(
                containerTop,
                R.layout.layout_main_corner_mark
            )
        }

        if (containerBottom != null) {
            mMarkBottomHelper = CornerMarkHelper(containerBottom, R.layout.layout_corner_mark)
        }
    }

    /**
     * Drops the two iPos values paired with filterPosition, which are filterPosition + 1 and
     * filterPosition + 5. For example, filterPosition 2 removes marks at iPos 3 and 7. A
     * filterPosition outside 0..3 removes nothing, and a null or empty list returns at once.
     */
    fun filterPosition(cornerMarks: List<CornerMark>?, filterPosition: Int) {
        if (cornerMarks.isNullOrEmpty()) {
            return
        }
        // Removal goes through this iterator, so the list the caller passed in is the one that
        // gets changed.
        val iter = ListSafeOps.iterator(cornerMarks) ?: return
        while (iter.hasNext()) {
            val mark = iter.next() as CornerMark
            when (filterPosition) {
                0 -> {
                    if (mark.iPos == 1 || mark.iPos == 5) {
                        iter.remove()
                    }
                }

                1 -> {
                    if (mark.iPos == 2 || mark.iPos == 6) {
                        iter.remove()
                    }
                }

                2 -> {
                    if (mark.iPos == 3 || mark.iPos == 7) {
                        iter.remove()
                    }
                }

                3 -> {
                    if (mark.iPos == 4 || mark.iPos == 8) {
                        iter.remove()
                    }
                }
            }
        }
    }

    /**
     * Old marks are cleared even when cornerMarks is null, but only a non-null list causes the
     * helpers to be updated.
     */
    fun setCornerMarks(cornerMarks: List<CornerMark>?) {
        ListSafeOps.clear(mTopCorner)
        ListSafeOps.clear(mBottomCorner)

        mMarkTopHelper?.cleanAllCornerMark()
        mMarkBottomHelper?.cleanAllCornerMark()

        if (cornerMarks != null) {
            for (corner in cornerMarks) {
                // The ranges do not cover every iPos. Zero and negative values go to the top
                // group, while 5, 7 and anything above 8 are dropped.
                when (corner.iPos) {
                    in Int.MIN_VALUE..4 -> ListSafeOps.add(mTopCorner, corner)
                    6, 8 -> ListSafeOps.add(mBottomCorner, corner)
                }
            }

            mMarkTopHelper?.updateCornerMark(mTopCorner)
            mMarkBottomHelper?.updateCornerMark(mBottomCorner, 20)
        }
    }
}
