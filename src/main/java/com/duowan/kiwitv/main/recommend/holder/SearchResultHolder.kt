/*
 * Holds the result text view plus four flags recording which parts of the item have been filled.
 */
package com.duowan.kiwitv.main.recommend.holder

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.dallevex.nftv.R

class SearchResultHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

    var mResultTv: TextView = itemView.findViewById<TextView>(R.id.search_result_tv)

    var mLeftFirstFilled: Boolean = false
    var mLeftSecondFilled: Boolean = false
    var mRightTopFilled: Boolean = false
    var mNicknameFilled: Boolean = false

    /**
     * Clears all four flags so a recycled holder does not carry the previous item's state.
     */
    fun resetCorners() {
        mLeftFirstFilled = false
        mLeftSecondFilled = false
        mRightTopFilled = false
        mNicknameFilled = false
    }
}
