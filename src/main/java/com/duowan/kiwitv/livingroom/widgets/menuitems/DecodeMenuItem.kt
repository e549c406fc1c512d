/*
 * Menu item for choosing hardware or software decoding for the live player. The two radio buttons
 * are synced from the player module's isHardwareDecode(0) at construction, on select and on focus,
 * and the indicator label is set from the same value. When the user checks a button, the OMX
 * config is switched, the player module is asked to update its decode type, the label is updated
 * and a click event is reported.
 */
package com.duowan.kiwitv.livingroom.widgets.menuitems

import android.view.View
import android.widget.TextView

import com.duowan.kiwi.player.ILivePlayerComponent
import com.duowan.kiwi.player.LiveOMXConfig
import com.duowan.kiwitv.menu.BaseMenuItem
import com.duowan.kiwitv.menu.BaseRoomMenu
import com.duowan.kiwitv.utils.FocusUtils
import com.duowan.kiwitv.view.HuyaRadioButton
import com.duowan.kiwitv.view.HuyaRadioGroup
import com.dallevex.nftv.R
import com.dallevex.nftv.report.api.Report
import com.dallevex.oak.componentkit.service.ServiceCenter

class DecodeMenuItem(tag: String, menu: BaseRoomMenu, indicator: View, page: View) :
    BaseMenuItem(tag, menu, indicator, page) {

    private val mSelectDecodeText: TextView
    private val mHardButton: HuyaRadioButton
    private val mSoftButton: HuyaRadioButton

    override fun select() {
        super.select()
        // The buttons are re-synced on every select and focus, so they follow the player's current
        // decode mode.
        setDecodeButton()
    }

    override fun doFocus() {
        super.doFocus()
        setDecodeButton()
    }

    private fun switchDecode(isChooseHardware: Boolean) {
        // The config is switched before the player module is told to update its decode type, and
        // the label follows the chosen value instead of reading the player again.
        LiveOMXConfig.getConfig().switchOMX(isChooseHardware)
        ServiceCenter.getService(ILivePlayerComponent::class.java).livePlayerModule
            .updateDecodeType(0)
        setDecodeText(isChooseHardware)
    }

    private fun setDecodeButton() {
        val isDecodeHardware = ServiceCenter.getService(ILivePlayerComponent::class.java)
            .livePlayerModule.isHardwareDecode(0)
        if (isDecodeHardware) {
            // The other button is unchecked before this one is checked, so both are never checked
            // at the same time.
            mSoftButton.isChecked = false
            mHardButton.isChecked = true
        } else {
            mHardButton.isChecked = false
            mSoftButton.isChecked = true
        }
        setDecodeText(isDecodeHardware)
    }

    private fun setDecodeText(isDecodeHardware: Boolean) {
        if (isDecodeHardware) {
            // The label reads "hardware decode" when true and "software decode" otherwise.
            mSelectDecodeText.text = "硬解"
        } else {
            mSelectDecodeText.text = "软解"
        }
    }

    companion object {
        const val TAG = "DecodeMenuItem"
    }

    init {
        // The indicator is always made visible for this item.
        indicator.visibility = View.VISIBLE
        mSelectDecodeText = indicator.findViewById(R.id.living_decode_type)

        mHardButton = page.findViewById(R.id.living_hard_decode_button)
        FocusUtils.setNextFocus(mHardButton, 0, View.FOCUS_LEFT)
        mSoftButton = page.findViewById(R.id.living_soft_decode_button)
        FocusUtils.setNextFocus(mSoftButton, 0, View.FOCUS_RIGHT)

        val verticalRadioGroup =
            page.findViewById<View>(R.id.living_decode_type_container) as HuyaRadioGroup
        // Syncing happens before the listener is attached, so this first sync cannot call
        // switchDecode or send a report.
        setDecodeButton()
        verticalRadioGroup.setOnCheckedChangeListener { checkedId ->
            when (checkedId) {
                R.id.living_hard_decode_button -> {
                    switchDecode(true)
                    Report.event("usr/click/live/decode", "label", "硬解")
                }
                R.id.living_soft_decode_button -> {
                    switchDecode(false)
                    Report.event("usr/click/live/decode", "label", "软解")
                }
            }
        }
    }
}
