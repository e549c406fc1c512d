/*
 * Holds one search result row's text view so a RecyclerView adapter can rebind it without looking
 * it up again.
 */
package com.dallevex.nftv.search.holder

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

class SearchResultHolder(itemView : View) : RecyclerView.ViewHolder(itemView) {
    var mResultTv: TextView = itemView.findViewById<TextView>(R.id.search_result_tv)!!
}
