/*
 * Holds at most one delayed popup and a single shared runnable. setDelayPopupWindow stores the
 * popup and schedules the runnable on the main thread. When the runnable fires, it sends a notice
 * event with the popup's tBase. removeDelayPopupWindow cancels any pending run.
 */
package com.dallevex.nftv.room.popup

import com.duowan.HUYA.NFTVDelayPopupWindow
import com.duowan.ark.ArkUtils
import com.duowan.ark.app.BaseApp

import com.dallevex.nftv.room.Event

object PopupWindowDelayTask {

    private var mNFTVDelayPopupWindow: NFTVDelayPopupWindow? = null
    /**
     * The field is read when the runnable fires, so the most recently set popup is used, and
     * nothing is sent if it is null.
     */
    private var delayRunnable = Runnable {
        mNFTVDelayPopupWindow?.apply {
            ArkUtils.send(Event.OnNFTVPopupWindowNotice(tBase))
        }
    }

    fun removeDelayPopupWindow() {
        BaseApp.removeRunOnMainThread(delayRunnable)
    }

    fun setDelayPopupWindow(delayPopupWindow: NFTVDelayPopupWindow?) {
        mNFTVDelayPopupWindow = delayPopupWindow
        // The delay is given in seconds, so an iDelaySeconds of 5 is scheduled 5000 ms later.
        mNFTVDelayPopupWindow?.let { it ->
            BaseApp.runOnMainThreadDelayed(delayRunnable,
                    it.iDelaySeconds * 1000L
            )
        }
    }
}
