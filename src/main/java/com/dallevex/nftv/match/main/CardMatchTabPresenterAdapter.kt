/*
 * Tab adapter for team info entries labelled with the team name from tBase, giving null when tBase
 * is absent, with everything else from AbsCardMatchTabAdapter.
 */
package com.dallevex.nftv.match.main

import android.content.Context
import android.support.v7.widget.RecyclerView
import com.duowan.HUYA.NFTVMatchTeamInfo

class CardMatchTabPresenterAdapter(context: Context, recyclerView: RecyclerView, focusIdDispatcher: MatchFocusIdDispatcher) : AbsCardMatchTabAdapter<NFTVMatchTeamInfo>(context, recyclerView, focusIdDispatcher) {

    override fun getTabName(item: NFTVMatchTeamInfo): String? = item.tBase?.sTeamName

}
