/*
 * Wraps a list of hot league matches as a type-109 line item.
 */
package com.duowan.kiwitv.main.recommend.model

import com.dallevex.nftv.home.main.recommend.model.AbstractLineItem
import com.duowan.HUYA.DiscoverHotLeagueMatch

import java.util.ArrayList

class DiscoverHotLeagueMatchItem(content: ArrayList<DiscoverHotLeagueMatch>)  :
    AbstractLineItem<ArrayList<DiscoverHotLeagueMatch>>(109, content) {
}
