/*
 * Forwards the ad SDK's info, warn and error log calls unchanged to KLog, with the same tag and
 * message.
 */
package com.dallevex.nftv.ad.impl

import com.dallevex.adbusiness.IHyAdLogDelegate
import com.dallevex.mtp.logwrapper.KLog

class HyAdLogDelegate : IHyAdLogDelegate {
    override fun info(t: String?, msg: String?) {
        KLog.info(t, msg)
    }

    override fun warn(t: String?, msg: String?) {
        KLog.warn(t, msg)
    }

    override fun error(t: String?, msg: String?) {
        KLog.error(t, msg)
    }
}
