/*
 * Keeps the hard/soft decode radio buttons and the view model's hard-decode state in step, in both
 * directions. A user check calls switchDecode and reports the choice, and a state change from the
 * view model re-checks the matching button. When the observer checks a button, the listener fires,
 * but its value comparison finds the state already matches, so no second switch is made.
 */
package com.duowan.kiwitv.liveroom.widgets.menuitems

import android.arch.lifecycle.Observer
import android.view.View
import com.duowan.base.app.BaseActivity
import com.duowan.biz.report.huya.Report
import com.duowan.kiwitv.liveroom.widgets.BaseMenuItem
import com.duowan.kiwitv.liveroom.widgets.LiveRoomMenu
import com.duowan.kiwitv.view.HuyaRadioButton
import com.duowan.kiwitv.view.HuyaRadioGroup
import com.dallevex.nftv.R

class DecodeMenuItem(menu: LiveRoomMenu, indicator: View, page: View): BaseMenuItem(menu, indicator, page) {

    private val mRadioGroup = page.findViewById<HuyaRadioGroup>(R.id.living_decode_type_container)

    init {

        mRadioGroup.setOnCheckedChangeListener(object :HuyaRadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(checkedId: Int) {
                when (checkedId) {
                    R.id.living_hard_decode_button -> {
                        // Switches only when the state is exactly false. A null (unknown) state,
                        // or one that is already hard, does nothing, so re-checking a button from
                        // the observer does not loop back into switchDecode.
                        if ( menu.viewModel.mHardDecodeState.value == false) {
                            menu.viewModel.switchDecode(true)
                            Report.event("status/live/decode", "硬解")
                            Report.event("click/live/decode","硬解")
                        }
                    }
                    R.id.living_soft_decode_button -> {
                        if ( menu.viewModel.mHardDecodeState.value == true) {
                            menu.viewModel.switchDecode(false)
                            Report.event("status/live/decode", "软解")
                            Report.event("click/live/decode","软解")
                        }
                    }
                }
            }
        })


        val btnHardDecode = page.findViewById<HuyaRadioButton>(R.id.living_hard_decode_button)
        val btnSoftDecode = page.findViewById<HuyaRadioButton>(R.id.living_soft_decode_button)

        // The observer is bound to the activity's lifecycle, which assumes the page's context is a
        // BaseActivity; any other context makes the cast throw.
        menu.viewModel.mHardDecodeState.observe(page.context as BaseActivity, Observer { hardDecode ->
            hardDecode ?: return@Observer
            if (hardDecode) {
                btnHardDecode.isChecked = true
            } else {
                btnSoftDecode.isChecked = true
            }
        })
    }

    override fun select() {
        super.select()
        // Reports the page view after the base selection has run.
        Report.event("pageview/live/decode")
    }

    companion object {
        const val TAG = "DecodeMenuItem"
    }
}
