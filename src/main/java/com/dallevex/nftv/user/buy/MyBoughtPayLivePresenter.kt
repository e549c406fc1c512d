/*
 * Connects a fragment of NFTVListItem entries to AbsMyBoughtPresenter through the base
 * constructor.
 */
package com.dallevex.nftv.user.buy

import com.duowan.HUYA.NFTVListItem

class MyBoughtPayLivePresenter(
    override val fragment: AbsMyBoughtFragment<NFTVListItem>
) : AbsMyBoughtPresenter(fragment) {

    override fun startRequest(index: Int) {

    }

}
