/*
 * Contract for a list holder that reacts to preview play start, stop, clicks and finished live
 * marks.
 */
package com.dallevex.nftv.previewplayer

import com.duowan.HUYA.NFTVListItem
import com.dallevex.nftv.list.IHost

interface IPlayHolder {
    fun getHost(): IHost<Any>?

    fun onStartPlay(item: NFTVListItem)

    fun onStopPlay(item: NFTVListItem)

    fun onClick()

    fun onLiveMarkPlayFinish(item: NFTVListItem, position: Int)
}
