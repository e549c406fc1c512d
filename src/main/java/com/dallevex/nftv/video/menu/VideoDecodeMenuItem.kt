/*
 * Menu item that lets the user switch the video player between hardware and software decoding. The
 * current mode is kept in AdvanceVideoPlayerManager, and setDecodeButton reads it to set the two
 * radio buttons and the indicator label at construction, on select and on focus. When the radio
 * group's checked button changes, the new mode is stored, the player controller is told to update,
 * the label is refreshed and a click report is sent.
 */
package com.dallevex.nftv.video.menu

import android.view.View
import android.widget.TextView

import com.google.gson.JsonObject
import com.dallevex.nftv.report.api.Report
import com.dallevex.nftv.room.menu.BaseMenuItem
import com.dallevex.nftv.room.menu.IBaseRoomMenu
import com.dallevex.nftv.ui.view.HuyaRadioButton
import com.dallevex.nftv.ui.view.HuyaRadioGroup
import com.dallevex.nftv.util.FocusUtils
import app.core.VideoMenuController
import com.dallevex.nftv.video.controller.VideoPlayerController
import app.core.AdvanceVideoPlayerManager
import com.dallevex.nftv.video.room.R

class VideoDecodeMenuItem(menu : IBaseRoomMenu, indicator : View, page : View, private val listener: VideoMenuController.MenuPlayerCallback) : BaseMenuItem(TAG, menu, indicator,page){

    companion object {
        const val TAG = "VideoDecodeMenuItem"
    }

    private val mSelectDecodeText :TextView
    private val mHardButton : HuyaRadioButton
    private val mSoftButton : HuyaRadioButton

    init {
        // The !! assertions make construction throw if indicator or page lacks these views.
        mSelectDecodeText = indicator.findViewById<TextView>(R.id.tv_decode_type)!!
        mHardButton = page.findViewById<HuyaRadioButton>(R.id.hy_hard_decode_button)!!
        mSoftButton = page.findViewById<HuyaRadioButton>(R.id.hy_soft_decode_button)!!

        indicator.visibility = View.VISIBLE

        FocusUtils.setNextFocus(mHardButton, 0, View.FOCUS_LEFT);
        FocusUtils.setNextFocus(mSoftButton, 0, View.FOCUS_RIGHT);
        // page must be a HuyaRadioGroup, otherwise this cast throws.
        val buttonGroup = page as HuyaRadioGroup
        // Buttons are set from the stored mode before the listener is registered, so this first
        // sync is not passed to switchDecode.
        setDecodeButton();
        buttonGroup.setOnCheckedChangeListener { checkedId ->
            when (checkedId) {
                R.id.hy_hard_decode_button -> {
                    switchDecode(true);
                }
                R.id.hy_soft_decode_button ->  {
                    switchDecode(false);
                }
            }
        }
    }

    private fun switchDecode(isChooseHardware : Boolean) {
        // The mode is stored first; the controller call below is skipped if mGetPlayer or its
        // VideoPlayerController is null.
        AdvanceVideoPlayerManager.setHardDecode(isChooseHardware)

        //切换解码时，通知播放控制器切换解码方式
        listener.mGetPlayer?.getController(VideoPlayerController::class.java)?.updateDecodeType()
        setDecodeText(isChooseHardware)

        val j = JsonObject()
        j.addProperty("label", if (isChooseHardware) "硬解" else "软解")
        j.addProperty("curpage", "常规点播间")
        Report.event("usr/click/video/decode", j)
    }

    /**
     * Re-reads the stored mode, so a change made elsewhere shows when the item is selected or
     * focused.
     */
    override fun select() {
        super.select()
        setDecodeButton()
    }

    override fun doFocus() {
        super.doFocus()
        setDecodeButton()
    }

    private fun setDecodeButton() {
        val isHardDecode = AdvanceVideoPlayerManager.isHardDecode()
        if (isHardDecode) {
            // Each branch clears the other button before checking the chosen one.
            mSoftButton.isChecked = false
            mHardButton.isChecked = true
        } else {
            mHardButton.isChecked = false
            mSoftButton.isChecked = true
        }
        setDecodeText(isHardDecode)
    }

    private fun setDecodeText(isDecodeHardware : Boolean) {
        mSelectDecodeText.text = if(isDecodeHardware) "硬解" else "软解"
    }

}
