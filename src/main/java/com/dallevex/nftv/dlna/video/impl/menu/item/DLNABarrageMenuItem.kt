/*
 * A menu page that toggles barrage mode for video playback. Its page view is itself the radio
 * group. The initial check state comes from the video barrage setting, which is separate from the
 * live setting. Each tap saves the new mode, then sets both buttons so only one stays checked.
 */
package com.dallevex.nftv.dlna.video.impl.menu.item

import android.view.View
import com.dallevex.nftv.barrage.BarrageSettingConfig
import com.dallevex.nftv.dlna.video.impl.R
import com.dallevex.nftv.room.menu.BaseMenuItem
import com.dallevex.nftv.room.menu.IBaseRoomMenu
import com.dallevex.nftv.ui.view.HuyaRadioButton
import com.dallevex.nftv.ui.view.HuyaRadioGroup
import com.dallevex.nftv.util.FocusUtils

class DLNABarrageMenuItem(tag: String, menu: IBaseRoomMenu, indicator: View, page: View) : BaseMenuItem(tag, menu, indicator, page) {
    init {
        indicator.visibility = View.VISIBLE
    }

    /**
     * Runs after the init above. A page that is not a HuyaRadioGroup throws ClassCastException,
     * and a missing button throws NullPointerException through !!.
     */
    init {
        val radioGroup = page as HuyaRadioGroup
        val barrageOpen = radioGroup.findViewById<HuyaRadioButton>(R.id.btn_dlna_barrage_mode_open)!!
        val barrageClose = radioGroup.findViewById<HuyaRadioButton>(R.id.btn_dlna_barrage_mode_close)!!
        // Reads videoBarrageModeIsOpen, not the live barrage setting, so the two menus keep
        // separate states.
        setBarrageMode(barrageOpen, barrageClose, BarrageSettingConfig.videoBarrageModeIsOpen())
        FocusUtils.setNextFocus(barrageOpen, 0, View.FOCUS_LEFT)
        // Saves the choice first, then re-syncs both buttons; unknown ids change nothing.
        radioGroup.setOnCheckedChangeListener { checkedId ->
            if (checkedId == R.id.btn_dlna_barrage_mode_open) {
                BarrageSettingConfig.setVideoBarrageMode(true)
                setBarrageMode(barrageOpen, barrageClose, true)
            } else if (checkedId == R.id.btn_dlna_barrage_mode_close) {
                BarrageSettingConfig.setVideoBarrageMode(false)
                setBarrageMode(barrageOpen, barrageClose, false)
            }
        }
    }

    /**
     * Both buttons are set on every call, so the group never shows two checked or none.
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

    companion object {
        const val TAG = "DLNABarrageMenuItem"
    }
}
