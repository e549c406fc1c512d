/*
 * Declares the lifecycle that violation handlers implement: joining and leaving a group, clearing
 * state, and applying group config.
 */
package com.dallevex.nftv.player.live.impl.violation

interface ILiveViolation {
    /**
     * 加入群组
     */
    fun joinGroup()

    /**
     * 离开群组
     */
    fun leaveGroup(clearBroadcastGroup: Boolean = true)

    /**
     * 清理数据
     */
    fun clear()

    /**
     * 处理配置信息
     */
    fun onConfig(broadcastGroup: String?, configJson: String?)
}
