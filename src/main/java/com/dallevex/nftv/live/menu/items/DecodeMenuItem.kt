/*
 * Drives the decode choice in a regular live room's menu. The constructor finds the hard and soft
 * radio buttons and sets their outward focus. It then checks the button matching the live player's
 * current decode state, and only afterwards attaches a listener, so this first sync does not
 * switch anything. A check change calls switchDecode. select and doFocus re-read the player so the
 * buttons show its state whenever the item is shown or focused.
 */
package com.dallevex.nftv.live.menu.items

import android.view.View
import com.google.gson.JsonObject
import com.dallevex.nftv.live.R
import com.dallevex.nftv.player.live.api.LiveOMXConfig
import com.dallevex.nftv.player.live.api.player.ILivePlayerComponent
import com.dallevex.nftv.report.api.Report
import com.dallevex.nftv.room.menu.BaseMenuItem
import com.dallevex.nftv.room.menu.IBaseRoomMenu
import com.dallevex.nftv.ui.view.HuyaRadioButton
import com.dallevex.nftv.ui.view.HuyaRadioGroup
import com.dallevex.nftv.util.FocusUtils
import com.dallevex.oak.componentkit.service.ServiceCenter

class DecodeMenuItem(menu: IBaseRoomMenu, indicator: View, page: View) : BaseMenuItem(TAG, menu, indicator, page) {

    private val mHardButton: HuyaRadioButton
    private val mSoftButton: HuyaRadioButton

    init {
        mHardButton = page.findViewById<HuyaRadioButton>(R.id.living_hard_decode_button)!!
        mSoftButton = page.findViewById<HuyaRadioButton>(R.id.living_soft_decode_button)!!
        indicator.visibility = View.VISIBLE

        // Sets where focus goes when leaving the pair: left from the hard button, and right from
        // the soft button.
        FocusUtils.setNextFocus(mHardButton, 0, View.FOCUS_LEFT)
        FocusUtils.setNextFocus(mSoftButton, 0, View.FOCUS_RIGHT)

        val mDecodeGroup = page.findViewById<HuyaRadioGroup>(R.id.living_decode_type_container)!!
        setDecodeButton()
        // Only the two decode button IDs trigger a switch; any other ID is ignored.
        mDecodeGroup.setOnCheckedChangeListener { checkedId ->
            if (checkedId == R.id.living_hard_decode_button) {
                switchDecode(true)
            } else if (checkedId == R.id.living_soft_decode_button) {
                switchDecode(false)
            }
        }
    }

    /**
     * Hands the choice to the live player's decode type, then reports the click with this page's
     * label.
     */
    private fun switchDecode(isChooseHardware: Boolean) {
        ServiceCenter.getService(ILivePlayerComponent::class.java).livePlayerModule.updateDecodeType(0, isChooseHardware)
        setDecodeText(isChooseHardware)

        val jsonAuthInfo = JsonObject()
        jsonAuthInfo.addProperty("label", if (isChooseHardware) "硬解" else "软解")
        jsonAuthInfo.addProperty("curpage", "常规直播间")
        Report.event("usr/click/live/decode", jsonAuthInfo)
    }

    override fun select() {
        super.select()
        setDecodeButton()
    }

    override fun doFocus() {
        super.doFocus()
        setDecodeButton()
    }

    /**
     * Unchecks the other button first so the group does not show both checked, then passes the
     * state read here on to setDecodeText.
     */
    private fun setDecodeButton() {
        // Reads with the same first argument 0 that switchDecode writes with.
        val hardwareDecode = ServiceCenter.getService(ILivePlayerComponent::class.java).livePlayerModule.isHardwareDecode(0)
        if (hardwareDecode) {
            mSoftButton.setChecked(false)
            mHardButton.setChecked(true)
        } else {
            mHardButton.setChecked(false)
            mSoftButton.setChecked(true)
        }
        setDecodeText(hardwareDecode)
    }

    private fun setDecodeText(isDecodeHardware: Boolean) {
    }

    companion object {
        const val TAG = "DecodeMenuItem"
    }
}
