/*
 * Base implementation whose lifecycle methods do nothing; TAG is the runtime subclass's simple
 * name.
 */
package com.dallevex.nftv.player.live.impl.violation

open class LiveViolation : ILiveViolation {
    internal val TAG = javaClass.simpleName
    override fun joinGroup() {
    }

    override fun leaveGroup(clearBroadcastGroup: Boolean) {
    }

    override fun clear() {
    }

    override fun onConfig(broadcastGroup: String?, configJson: String?) {
    }
}
