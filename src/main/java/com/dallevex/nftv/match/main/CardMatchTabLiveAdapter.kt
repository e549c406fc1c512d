/*
 * Tab adapter for live match list items that labels each tab with the item's sTag and takes all
 * other behaviour from AbsCardMatchTabAdapter.
 */
package com.dallevex.nftv.match.main

import android.content.Context
import android.support.v7.widget.RecyclerView
import com.duowan.HUYA.NFTVMatchListItem

class CardMatchTabLiveAdapter(context: Context, recyclerView: RecyclerView, focusIdDispatcher: MatchFocusIdDispatcher) : AbsCardMatchTabAdapter<NFTVMatchListItem>(context, recyclerView, focusIdDispatcher) {

    override fun getTabName(item: NFTVMatchListItem): String? = item.sTag

}
