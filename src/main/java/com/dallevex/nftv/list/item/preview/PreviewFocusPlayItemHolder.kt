/*
 * Preview item holder that turns off its player's auto play before each bind and never shows the
 * live mask.
 */
package com.dallevex.nftv.list.item.preview

import android.view.View
import app.core.PreviewViewHolder
import com.duowan.HUYA.NFTVListItem

open class PreviewFocusPlayItemHolder(itemView: View) : PreviewViewHolder(itemView) {


    override fun bindData(item: NFTVListItem?) {
        playerView.forceDisableAutoPlay()
        super.bindData(item)
    }

    override fun showLiveMask(): Boolean {
        return false
    }

}
