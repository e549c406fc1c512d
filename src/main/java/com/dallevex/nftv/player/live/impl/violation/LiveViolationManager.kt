/*
 * Holds one broadcast group name and joins or leaves that group through ILiveInfoModule;
 * subclasses can override registerGroup and unRegisterGroup. onConfig stores a non-blank group and
 * joins it. leaveGroup detaches this push watcher, unregisters the group and may then forget the
 * name.
 */
package com.dallevex.nftv.player.live.impl.violation

import com.dallevex.oak.componentkit.service.ServiceCenter
import com.duowan.ark.util.KLog
import com.dallevex.nftv.player.live.api.liveinfo.ILiveInfoModule
import com.dallevex.nftv.transmit.api.IPushWatcher
import com.dallevex.nftv.transmit.api.ITransmitService

open class LiveViolationManager :LiveViolation(), IPushWatcher {

    internal var mBroadcastGroup: String? = null

    override fun clear() {
        KLog.info(TAG, "clear")
        leaveGroup()
    }

    override fun joinGroup() {
        KLog.info(TAG, "joinGroup： $mBroadcastGroup")
        registerGroup()
    }

    override fun leaveGroup(clearBroadcastGroup: Boolean) {
        KLog.info(TAG, "leaveGroup： $clearBroadcastGroup, $mBroadcastGroup")
        ServiceCenter.getService(ITransmitService::class.java).pushService().unRegCastProto(this)
        unRegisterGroup()
        // With false the name is kept, so a later joinGroup registers the same group again.
        if (clearBroadcastGroup) {
            mBroadcastGroup = null
        }
    }

    override fun onConfig(broadcastGroup: String?, configJson: String?) {
        KLog.info(TAG, "onConfig $broadcastGroup")
        // Null, empty or whitespace-only groups are ignored, which leaves the current group and
        // its registration unchanged.
        if (broadcastGroup.isNullOrBlank()) {
            return
        }

        mBroadcastGroup = broadcastGroup
        joinGroup()
    }

    open fun registerGroup() {
        ServiceCenter.getService(ILiveInfoModule::class.java).registerGroup(mBroadcastGroup)
    }

    open fun unRegisterGroup() {
        // Nothing is unregistered when no group is stored.
        mBroadcastGroup?.let {
            ServiceCenter.getService(ILiveInfoModule::class.java).unRegisterGroup(it)
        }
    }

    override fun onCastPush(msgType: Int, protocol: Any?) {
    }

}
