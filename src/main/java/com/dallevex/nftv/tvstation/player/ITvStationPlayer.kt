package com.dallevex.nftv.tvstation.player

import com.duowan.HUYA.NFTVListItem

/**
 * A player for one content type on the TV station page.
 */
interface ITvStationPlayer {

    /**
     * 设置属于自己播放
     * @param itSelfPlayType 是否本身就是播放类型
     * @param playItem 播放数据
     */
    fun onVisibleToUser(itSelfPlayType:Boolean,playItem:NFTVListItem?)

    /**
     * 设置不属于自己播放
     */
    fun onInVisibleToUser()

    /**
     * 开始播放
     * @param playItem 播放数据
     * @param sameWithPreviousType 是否和上一个一样的类型
     * @param sameWithPreviousAction 是否和上一个一样的播放数据
     */
    fun startPlay(playItem: NFTVListItem,sameWithPreviousType:Boolean,sameWithPreviousAction:Boolean)

    /**
     * 停止播放
     */
    fun stopPlay()
}
