/*
 * Sets horizontal and bottom gaps for the items of a RecyclerView, with the pattern chosen by the
 * module's iShowType. Each pattern splits one base gap, mContentSpace, between neighbouring items.
 * In a row of n columns, every item's left plus right offsets add up to (n-1)/n of the gap, so all
 * items keep the same width while each gap between two items stays whole. The bottom gap goes only
 * under the first row.
 */
package com.dallevex.nftv.match.main

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

import com.duowan.HUYA.NFTVMatchPageModule
import com.duowan.ark.app.BaseApp

class MatchItemDecoration(private val entity: NFTVMatchPageModule) : RecyclerView.ItemDecoration() {

    companion object {
        /**
         * Read once, when the companion is first used, from the application context. All fractions
         * below use integer division, so with a gap of 100 px space1_3 is 33 and space2_3 is 66,
         * and a gap can come out a pixel short.
         */
        val mContentSpace = BaseApp.gContext.resources.getDimensionPixelOffset(R.dimen.view_length_106)
        // 分界线 1/3 + 2/3 = 1
        val space1_3 = mContentSpace / 3
        val space2_3 = (mContentSpace * 2) / 3
        // 分界线 1/4 + 3/4 = 1
        val space1_4 = mContentSpace / 4
        val space1_2 = mContentSpace / 2
        val space3_4 = (mContentSpace * 3) / 4
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        var position = parent.getChildAdapterPosition(view)
        // A view being removed has no adapter position, so the rect is left as RecyclerView handed
        // it over.
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        outRect.bottom = 0
        // Show types other than 0, 1, 2, 3 and 5 get no horizontal offsets.
        when (entity.iShowType) {
            // Every item gets only a right gap, so the last item carries one as well.
            0 -> {
                // right
                outRect.right = mContentSpace
            }
            1 -> {
                // bottom
                if (position <= 1) {
                    outRect.bottom = mContentSpace
                }
                // left / right
                when (position) {
                    0 -> {
                        outRect.left = 0
                        outRect.right = space1_2
                    }
                    1 -> {
                        outRect.left = space1_2
                        outRect.right = 0
                    }
                    2 -> {
                        outRect.left = 0
                        outRect.right = space3_4
                    }
                    3 -> {
                        outRect.left = space1_4
                        outRect.right = space1_2
                    }
                    4 -> {
                        outRect.left = space1_2
                        outRect.right = space1_4
                    }
                    else -> {
                        outRect.left = space3_4
                        outRect.right = 0
                    }
                }
            }
            2 -> {
                // bottom
                if (position <= 2) {
                    outRect.bottom = mContentSpace
                }
                // left / right
                when (position) {
                    0 -> {
                        outRect.left = 0
                        outRect.right = space2_3
                    }
                    1 -> {
                        outRect.left = space1_3
                        outRect.right = space1_3
                    }
                    2 -> {
                        outRect.left = space2_3
                        outRect.right = 0
                    }
                    3 -> {
                        outRect.left = 0
                        outRect.right = space3_4
                    }
                    4 -> {
                        outRect.left = space1_4
                        outRect.right = space1_2
                    }
                    5 -> {
                        outRect.left = space1_2
                        outRect.right = space1_4
                    }
                    else -> {
                        outRect.left = space3_4
                        outRect.right = 0
                    }
                }
            }
            3, 5 -> {
                // bottom
                if (position <= 3) {
                    outRect.bottom = mContentSpace
                }
                // left / right
                position %= 4
                when (position) {
                    0 -> {
                        outRect.left = 0
                        outRect.right = space3_4
                    }
                    1 -> {
                        outRect.left = space1_4
                        outRect.right = space1_2
                    }
                    2 -> {
                        outRect.left = space1_2
                        outRect.right = space1_4
                    }
                    else -> {
                        outRect.left = space3_4
                        outRect.right = 0
                    }
                }
            }
        }
    }

}
