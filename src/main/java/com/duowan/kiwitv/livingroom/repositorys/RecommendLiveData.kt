/*
 * Carries the outcome of a recommended-lives load as three read-only properties (a success flag, a
 * view type and the NFTVListItem list), and toString prints all three.
 */
package com.duowan.kiwitv.livingroom.repositorys

import com.duowan.HUYA.NFTVListItem

class RecommendLiveData(
        val isSuccess: Boolean,
        val viewType: Int,
        val lives: List<NFTVListItem>
) {

    override fun toString(): String {
        return "RecommendLiveData(isSuccess=$isSuccess, viewType=$viewType, lives=$lives)"
    }

}
