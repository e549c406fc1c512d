/*
 * A menu page that switches the live decoder between hardware and software and toggles barrage
 * mode. In the init block it finds the views in the page, syncs the decode buttons from the player
 * module, and wires both radio groups. It shows the barrage controls only when
 * BarrageSettingConfig allows them. Picking a decode button updates LiveOMXConfig and the player
 * module, and reports a click event. select and doFocus re-read the decoder state so the buttons
 * match the player.
 */
package com.dallevex.nftv.dlna.live.impl.menu.item

import android.view.View
import com.dallevex.nftv.barrage.BarrageSettingConfig
import com.dallevex.nftv.dlna.live.impl.R
import com.dallevex.nftv.player.live.api.LiveOMXConfig
import com.dallevex.nftv.player.live.api.player.ILivePlayerComponent
import com.dallevex.nftv.report.api.Report
import com.dallevex.nftv.room.menu.BaseMenuItem
import com.dallevex.nftv.room.menu.IBaseRoomMenu
import com.dallevex.nftv.ui.view.HuyaRadioButton
import com.dallevex.nftv.ui.view.HuyaRadioGroup
import com.dallevex.oak.componentkit.service.ServiceCenter

/**
 * 更多菜单项目
 */
class MoreMenuItem(tag: String, menu: IBaseRoomMenu, indicator: View, page: View) : BaseMenuItem(tag, menu, indicator, page) {

    private val mHardButton: HuyaRadioButton
    private val mSoftButton: HuyaRadioButton
    private val mBarrageContainer: View
    /**
     * Both decode buttons are looked up inside this group, not the whole page, so they must be its
     * children.
     */
    private val mDecodeGroup: HuyaRadioGroup

    init {
        mBarrageContainer = page.findViewById<View>(R.id.dlna_barrage_mode_container)
        mDecodeGroup = page.findViewById<HuyaRadioGroup>(R.id.living_decode_type_container)
        mHardButton = mDecodeGroup.findViewById<HuyaRadioButton>(R.id.living_hard_decode_button)
        mSoftButton = mDecodeGroup.findViewById<HuyaRadioButton>(R.id.living_soft_decode_button)
        indicator.visibility = View.VISIBLE

        //视频解码模式
        setDecodeButton()

        // Only the two decode button ids act; any other checked id is ignored. The label sent is
        // hard decode or soft decode.
        mDecodeGroup.setOnCheckedChangeListener { checkedId ->
            if (checkedId == R.id.living_hard_decode_button) {
                switchDecode(true)
                Report.event("usr/click/live/decode", "label", "硬解")
            } else if (checkedId == R.id.living_soft_decode_button) {
                switchDecode(false)
                Report.event("usr/click/live/decode", "label", "软解")
            }
        }

        //弹幕开关
        if (BarrageSettingConfig.barrageDlnaEnable(true)) {
            // The barrage group is wired only on this branch; when disabled the container is
            // hidden and no listener exists.
            mBarrageContainer.visibility = View.VISIBLE
            val barrageModeGroup = page.findViewById<HuyaRadioGroup>(R.id.dlna_barrage_mode_group)
            val barrageOpen = barrageModeGroup.findViewById<HuyaRadioButton>(R.id.btn_dlna_barrage_mode_open)
            val barrageClose = barrageModeGroup.findViewById<HuyaRadioButton>(R.id.btn_dlna_barrage_mode_close)
            // The initial state comes from the stored setting, so the buttons show what was last
            // saved.
            setBarrageMode(barrageOpen, barrageClose, BarrageSettingConfig.barrageModeIsOpen())
            // Each choice is saved before the buttons are re-synced, so the stored mode and the
            // shown mode agree.
            barrageModeGroup.setOnCheckedChangeListener { checkedId ->
                if (checkedId == R.id.btn_dlna_barrage_mode_open) {
                    BarrageSettingConfig.setBarrageMode(true)
                    setBarrageMode(barrageOpen, barrageClose, true)
                } else if (checkedId == R.id.btn_dlna_barrage_mode_close) {
                    BarrageSettingConfig.setBarrageMode(false)
                    setBarrageMode(barrageOpen, barrageClose, false)
                }
            }
        } else {
            mBarrageContainer.visibility = View.GONE
        }
    }

    /**
     * Sets both buttons explicitly, so exactly one is checked without relying on the group to
     * clear the other.
     */
    private fun setBarrageMode(btnOpen: HuyaRadioButton, btnClose: HuyaRadioButton, isOpen: Boolean) {
        if (isOpen) {
            btnOpen.isChecked = true
            btnClose.isChecked = false
        } else {
            btnOpen.isChecked = false
            btnClose.isChecked = true
        }
    }

    /**
     * LiveOMXConfig is switched first, then the player module is told with the same 0L argument
     * that setDecodeButton reads back.
     */
    private fun switchDecode(hardware: Boolean) {
        LiveOMXConfig.getConfig().switchOMX(hardware)
        ServiceCenter.getService(ILivePlayerComponent::class.java).livePlayerModule.updateDecodeType(0L)
        setDecodeText(hardware)
    }

    /**
     * Re-syncs on select because the decoder may have changed while the page was not shown.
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
        // Asks the player module rather than LiveOMXConfig, so the buttons reflect what the player
        // reports.
        val hardware = ServiceCenter.getService(ILivePlayerComponent::class.java).livePlayerModule.isHardwareDecode(0L)
        if (hardware) {
            mSoftButton.isChecked = false
            mHardButton.isChecked = true
        } else {
            mHardButton.isChecked = false
            mSoftButton.isChecked = true
        }
        setDecodeText(hardware)
    }

    // TODO 根据解码方式改变相应的文案
    private fun setDecodeText(hardware: Boolean) {

    }

    companion object {
        const val TAG: String = "MoreMenuItem"
    }
}
