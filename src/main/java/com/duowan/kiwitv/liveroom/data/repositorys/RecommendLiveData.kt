/*
 * Carries one recommended-live-list result: whether the request succeeded, the view type to render
 * and the items.
 */
package com.duowan.kiwitv.liveroom.data.repositorys

import com.duowan.HUYA.NFTVListItem

class RecommendLiveData(val isSuccess: Boolean,
                        val viewType: Int,
                        val lives: List<NFTVListItem>) {

    override fun toString(): String {
        return "RecommendLiveData(isSuccess=$isSuccess, viewType=$viewType, lives=$lives)"
    }
}
