/*
 * Runs the "more" page of a room menu, which offers hardware or software decoding plus a barrage
 * switch. The constructor finds the decode radio group and checks the button that matches
 * isHardDecode. Only then does it listen for check changes, which it routes to switchDecode. In a
 * live room, switchDecode updates the OMX config and the live player's decode type, then reports
 * the click; otherwise it calls the overridable onSwitchDecode. select and doFocus re-read the
 * decode state so the buttons follow changes made elsewhere.
 */
package com.dallevex.nftv.dlna.menu.item

import android.view.View
import com.google.gson.JsonObject
import com.dallevex.nftv.barrage.BarrageSettingConfig
import com.dallevex.nftv.dlna.DLNAUtil
import com.dallevex.nftv.dlna.R
import com.dallevex.nftv.player.live.api.LiveOMXConfig
import com.dallevex.nftv.player.live.api.player.ILivePlayerComponent
import com.dallevex.nftv.report.api.Report
import com.dallevex.nftv.room.menu.BaseMenuItem
import com.dallevex.nftv.room.menu.IBaseRoomMenu
import com.dallevex.nftv.ui.view.HuyaRadioButton
import com.dallevex.nftv.ui.view.HuyaRadioGroup
import com.dallevex.oak.componentkit.service.ServiceCenter

open class MoreMenuItem(private val isLiveRoom: Boolean ,menu: IBaseRoomMenu, indicator: View, page: View) : BaseMenuItem(TAG, menu, indicator, page) {

    private val mDecodeGroup: HuyaRadioGroup
    private val mHardButton: HuyaRadioButton
    private val mSoftButton: HuyaRadioButton

    /**
     * Neither is assigned in this class, and switchBarrage returns without effect while either is
     * null.
     */
    private var mBarrageBtnOpen: HuyaRadioButton ?= null
    private var mBarrageBtnClose: HuyaRadioButton ?= null

    init {
        mDecodeGroup = page.findViewById<HuyaRadioGroup>(R.id.living_decode_type_container)!!
        mHardButton = mDecodeGroup.findViewById<HuyaRadioButton>(R.id.living_hard_decode_button)!!
        mSoftButton = mDecodeGroup.findViewById<HuyaRadioButton>(R.id.living_soft_decode_button)!!

        indicator.visibility = View.VISIBLE

        // Clicking the indicator only moves focus to it.
        indicator.setOnClickListener {
            indicator.requestFocus()
        }


        // The buttons are synced before the listener is attached, so this first check cannot
        // trigger switchDecode.
        setDecodeButton()
        // Any ID other than the two decode buttons is ignored.
        mDecodeGroup.setOnCheckedChangeListener { checkedId ->
            if (checkedId == R.id.living_hard_decode_button) {
                switchDecode(true)
            } else if (checkedId == R.id.living_soft_decode_button) {
                switchDecode(false)
            }
        }

    }



    fun switchBarrage(open: Boolean) {
        var barrageBtnOpen = mBarrageBtnOpen?:return;
        var barrageBtnClose = mBarrageBtnClose?:return;
        switchBarrageInner(barrageBtnOpen, barrageBtnClose, open, false)
    }

    /**
     * Saves the mode to the live or the video barrage setting depending on isLiveRoom, then
     * mirrors it on the buttons; needCallApp also notifies the app through DLNAUtil.
     */
    private fun switchBarrageInner(barrageBtnOpen:HuyaRadioButton,barrageBtnClose:HuyaRadioButton, open: Boolean, needCallApp: Boolean) {
        if(isLiveRoom){
            BarrageSettingConfig.setBarrageMode(open)
        }else{
            BarrageSettingConfig.setVideoBarrageMode(open)
        }
        setBarrageMode(barrageBtnOpen, barrageBtnClose, open)

        if(needCallApp){
            DLNAUtil.notifyBarrageSwitch(isLiveRoom,true, open)
        }
    }

    /**
     * Keeps exactly one of the pair checked; for example, open false leaves only btnClose checked.
     */
    private fun setBarrageMode(btnOpen: HuyaRadioButton, btnClose: HuyaRadioButton, open: Boolean) {
        if (open) {
            btnOpen.isChecked = true
            btnClose.isChecked = false
        } else {
            btnOpen.isChecked = false
            btnClose.isChecked = true
        }
    }

    private fun switchDecode(isChooseHardware: Boolean) {
        if (isLiveRoom) {
            LiveOMXConfig.getConfig().switchOMX(isChooseHardware)
            // isHardDecode reads with the same first argument 0, so the write and the later read
            // address the same player entry.
            ServiceCenter.getService(ILivePlayerComponent::class.java).livePlayerModule.updateDecodeType(0, isChooseHardware)
            val jsonAuthInfo = JsonObject()
            jsonAuthInfo.addProperty("label", if (isChooseHardware) "硬解" else "软解")
            jsonAuthInfo.addProperty("curpage", "投屏直播间")
            Report.event("usr/click/live/decode", jsonAuthInfo)
        } else {
            onSwitchDecode(isChooseHardware)
        }
    }

    /**
     * Hook for non-live rooms; the default ignores the choice, so a subclass must override it for
     * the toggle to take effect.
     */
    open fun onSwitchDecode(isChooseHardware: Boolean) {
    }

    /**
     * Overriding this changes which button setDecodeButton checks, both at construction and on
     * select or focus.
     */
    open fun isHardDecode(): Boolean {
        val hardwareDecode = ServiceCenter.getService(ILivePlayerComponent::class.java).livePlayerModule.isHardwareDecode(0)
        return hardwareDecode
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
     * The other button is unchecked before the chosen one is checked, so the two are never shown
     * checked together.
     */
    private fun setDecodeButton() {
            val hardwareDecode = isHardDecode()
            if (hardwareDecode) {
                mSoftButton.setChecked(false)
                mHardButton.setChecked(true)
            } else {
                mHardButton.setChecked(false)
                mSoftButton.setChecked(true)
            }
    }

    companion object {
        const val TAG = "MoreMenuItem"
    }
}
