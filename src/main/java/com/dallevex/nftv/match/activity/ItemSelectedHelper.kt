/*
 * Delays list-selection changes: focus changes on a VerticalGridView go to a
 * DelayChangeItemHelper, and when its delay fires the position is committed with
 * setSelectedPosition and then passed to the caller's callback. getSelectedPosition reads the
 * delay helper's current item, while mSelectedPosition only remembers which row to redraw.
 */
package com.dallevex.nftv.match.activity

import com.duowan.base.widget.v17.VerticalGridView
import com.dallevex.nftv.utils.DelayChangeItemHelper

class ItemSelectedHelper(
    val listView: VerticalGridView,
    callback: DelayChangeItemHelper.IChangeItemCallback
) {

    private var mSelectedPosition = 0

    private var delayChangeItemHelper: DelayChangeItemHelper =
        DelayChangeItemHelper(listView) { position ->
            setSelectedPosition(position)
            callback.onItemChanged(position)
        }

    fun clearChangeTab() {
        delayChangeItemHelper.cancelPending()
    }

    fun getSelectedPosition(): Int {
        return  delayChangeItemHelper.getCurrentItem()
    }

    fun onFocusChange(hasFocus: Boolean, selectionIndex: Int) {
        delayChangeItemHelper.scheduleChange(hasFocus, selectionIndex)
    }

    fun setSelectedPosition(position: Int) {
        delayChangeItemHelper.setCurrentItem(position)
        listView.setSelectedPosition(position)
        // Both the previously selected row and the new one are rebound so their selected look
        // updates; when the position is unchanged, no row is rebound.
        if (mSelectedPosition != position) {
            listView.getAdapter()?.notifyItemChanged(mSelectedPosition)
            listView.getAdapter()?.notifyItemChanged(position)
            mSelectedPosition = position
        }
    }
}
