/*
 * Finds which entry of a recommendation row has focus and uses that to choose a reporting branch.
 * report fetches the adapter item at the given position. For a CommonLineItem, it uses
 * getFocusIndex to pick the focused content entry, then branches on that entry's view type and the
 * row's sub type.
 */
package com.duowan.kiwitv.main

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.duowan.HUYA.TVRecTheme
import com.duowan.base.widget.v17.BaseGridView
import com.duowan.kiwitv.base.BaseAdapter
import com.dallevex.nftv.home.main.recommend.model.CommonLineItem
import com.duowan.kiwitv.main.recommend.model.LiveThemeItem

fun report(adapter: RecyclerView.Adapter<*>, position: Int, focusParent: View) {
    if (adapter is BaseAdapter<*>) {
        val item = adapter.getItem(position)
        if (item is CommonLineItem && focusParent is ViewGroup) {
            val focusIndex = getFocusIndex(focusParent)
            // focusIndex indexes straight into content. A view type of -1 takes the first branch
            // and any other value the second.
            if (item.content[focusIndex].iViewType == -1) {
                when (item.mSubType) {
                    TVRecTheme._SUB_TYPE_GAME -> {

                    }
                    TVRecTheme._SUB_TYPE_CATEGORY -> {

                    }
                }
            } else {
                when (item.mSubType) {
                    TVRecTheme._SUB_TYPE_GAME -> {

                    }
                    TVRecTheme._SUB_TYPE_CATEGORY -> {

                    }
                }
            }
        }
        if (item is LiveThemeItem) {
            if (focusParent is ViewGroup) {

            } else {

            }
        }
    }
}

fun getFocusIndex(parent: ViewGroup): Int {
    val childCount = parent.childCount
    // A BaseGridView child wins outright: its selected position is returned without looking at
    // focus.
    for (i in 0..childCount) {
        val child = parent.getChildAt(i)
        if (child is BaseGridView) {
            return child.selectedPosition
        }
    }
    var index = 0
    // Only visible children before the focused one are counted. For example, with children
    // [visible, gone, visible and focused], the result is 1. If no child is focused, the result is
    // 0.
    for (i in 0 until childCount) {
        val child = parent.getChildAt(i)
        if (parent.focusedChild == child) {
            return index
        }
        if (child.visibility == View.VISIBLE) {
            index++
        }
    }
    return 0
}
