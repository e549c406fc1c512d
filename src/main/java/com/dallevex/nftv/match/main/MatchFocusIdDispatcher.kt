/*
 * Assigns view ids and up/down focus targets so focus can move between a module's tab bar and its
 * item rows. buildIds must run for each page of modules before the set methods are used: it
 * records, for each module position counted across all loaded pages, whether that module shows a
 * tab bar. setTabId and setNextFocusId then derive ids from that position. Tab views get ids from
 * 20000 and first items get ids from 30000, with 100 slots per module, so ids stay distinct only
 * while item positions stay below 100.
 */
package com.dallevex.nftv.match.main

import android.util.SparseArray
import android.view.View

import com.duowan.HUYA.NFTVMatchPageModule
import com.dallevex.mtp.utils.FP

/**
 * 缓存各模块位置是否存在Tab，跨页累计位置，用于配置焦点id
 */
class MatchFocusIdDispatcher {
    companion object {
        private const val BASE_TAB_ID = 20000
        private const val BASE_ITEM_ID = 30000
        private const val MULTIPLIER = 100
    }

    /**
     * Keyed by cumulative module position; positions never recorded read as false.
     */
    private val mHasTab = SparseArray<Boolean>()
    /**
     * Offset of the next page's first module. A reset only rewinds it, and entries from earlier
     * pages stay in mHasTab until they are overwritten.
     */
    private var mCurrentIndex = 0 //用于第二页开始累加

    fun buildIds(list: List<NFTVMatchPageModule>, reset: Boolean) {
        if (reset) {//重置
            mCurrentIndex = 0
        }
        val size = list.size
        for (i in 0 until size) {
            val module = list[i]
            // List modules show tabs only with a title and more than one list entry; team modules
            // need more than one team. Other types record nothing.
            when (module.iModuleType) {
                10003,
                10004 -> {
                    mHasTab.put(mCurrentIndex + i, !FP.empty(module.sTitle) &&
                            (module.vList?.size ?: 0) > 1)
                }
                10006,
                10005 -> {
                    mHasTab.put(mCurrentIndex + i, !FP.empty(module.vTeam) &&
                            (module.vTeam?.size ?: 0) > 1)
                }
            }
        }
        mCurrentIndex += FP.size(list)
    }

    private fun hasTab(outPosition: Int): Boolean {
       return mHasTab.get(outPosition, false)
    }

    fun setTabId(itemView: View, outPosition: Int, itemPosition: Int) {
        if (hasTab(outPosition)) {
            // Example: module 3, tab 2 gets 20302, and tab 0 of that module sends focus down to
            // 30300, the id its first item receives in setNextFocusId.
            itemView.id = BASE_TAB_ID + outPosition * MULTIPLIER + itemPosition
            if (itemPosition == 0) { //默认选中第一个
                itemView.nextFocusDownId = BASE_ITEM_ID + outPosition * MULTIPLIER
            }
        }
    }

    /**
     * 左右不需要配置，左右布局会自动查找
     */
    fun setNextFocusId(itemView: View, outPosition: Int, itemPosition: Int, showType: Int) {
        // Only a module's first item carries the 30000-range id; other items are set to NO_ID.
        if (itemPosition == 0) {
            itemView.id = BASE_ITEM_ID + outPosition * MULTIPLIER
        } else {
            itemView.id = View.NO_ID
        }
        when (showType) {
            0 -> { //基准项，上下全需要设置
                if (mHasTab.get(outPosition, false)) {
                    itemView.nextFocusUpId = BASE_TAB_ID + outPosition * MULTIPLIER
                } else {
                    itemView.nextFocusUpId = View.NO_ID
                }
                // Down goes to the next module's tab bar when it has one; NO_ID leaves the move to
                // the default focus search.
                if (mHasTab.get(outPosition + 1, false)) {
                    itemView.nextFocusDownId = BASE_TAB_ID + (outPosition + 1) * MULTIPLIER
                } else {
                    itemView.nextFocusDownId = View.NO_ID
                }
            }
            1 -> {
                configFocusId(itemView, outPosition, itemPosition, 2)
            }
            2 -> {
                configFocusId(itemView, outPosition, itemPosition, 3)
            }
            3,
            5 -> {
                configFocusId(itemView, outPosition, itemPosition, 4)
            }
            else -> {}
        }

    }

    private fun configFocusId(
        itemView: View,
        outPosition: Int,
        innerPosition: Int,
        lineCount: Int
    ) {
        // Items in the top line (innerPosition below lineCount) go up to this module's tab bar.
        // Every item past that line, not just the bottom line, goes down to the next module's tab
        // bar if it has one. Example with lineCount 3: item 1 goes up to the tabs and has no down
        // id, while item 4 has no up id and goes down.
        if (mHasTab.get(outPosition, false)) {
            if (innerPosition < lineCount) {
                itemView.nextFocusUpId = BASE_TAB_ID + outPosition * MULTIPLIER
            } else {
                itemView.nextFocusUpId = View.NO_ID
            }
        } else {
            itemView.nextFocusUpId = View.NO_ID
        }

        if (mHasTab.get(outPosition + 1, false)) {
            if (innerPosition < lineCount) {
                itemView.nextFocusDownId = View.NO_ID
            } else {
                itemView.nextFocusDownId = BASE_TAB_ID + (outPosition + 1) * MULTIPLIER
            }
        } else {
            itemView.nextFocusDownId = View.NO_ID
        }
    }
}
