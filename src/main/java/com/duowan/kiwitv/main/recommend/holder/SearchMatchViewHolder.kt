/*
 * Plain holder that only wraps the item view it is given.
 */
package com.duowan.kiwitv.main.recommend.holder

import android.support.v7.widget.RecyclerView
import android.view.View

class SearchMatchViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
}
