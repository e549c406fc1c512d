/*
 * Shows the teenager-mode guide dialog at most once per instance, and only when the remote show
 * mode allows it. Mode 0 shows it only if it was never shown before, mode 1 shows it if it was not
 * yet shown today, and any other value always shows it. Showing it records today's date in Config
 * and reports a page-show event; the dialog's button 1 opens password setup and reports a click.
 */
package com.dallevex.nftv.teenager.impl

import android.app.Activity
import android.support.v4.app.Fragment

import com.duowan.ark.app.BaseApp
import com.dallevex.mtp.utils.Config
import com.dallevex.nftv.common.util.PUtil
import com.dallevex.nftv.ops.api.IDynamicConfigModule
import com.dallevex.nftv.teenager.api.ITeenagerUI
import com.dallevex.nftv.teenager.impl.activity.TeenagerHomeActivity
import com.dallevex.nftv.teenager.impl.activity.TeenagerPasswordActivity
import com.dallevex.nftv.teenager.impl.dialog.TeenagerGuideDialog
import com.dallevex.nftv.teenager.impl.fragment.TeenagerDescriptionFragment

import app.core.DateFormats
import app.core.ReportUtil2
import com.dallevex.oak.componentkit.service.ServiceCenter

class TeenagerUI: ITeenagerUI {

    /**
     * Never reset, so later calls on this instance return early even on a new day.
     */
    private var mGuideShow: Boolean = false

    /**
     * Show-mode values compared with the dynamic-config key in checkConfig.
     */
    var DIALOG_FIRST_TIME = 0
        private set
    val DIALOG_EVERY_DAY = 1

    override fun createTeenagerDescriptionFragment(): Fragment {
        return TeenagerDescriptionFragment()
    }

    override fun isTeenagerActivity(activity: Activity): Boolean {
        return activity is TeenagerHomeActivity || activity is TeenagerPasswordActivity
    }

    override fun showGuideDialogIfNeed(activity: Activity) {
        if (mGuideShow) {
            return
        }
        if (checkConfig()) {
            mGuideShow = true
            val dialog = TeenagerGuideDialog(activity)
            // Only button 1 opens the password screen, to set a password.
            dialog.setListener { _, _, which ->
                if (which == 1) {
                    TeenagerPasswordActivity.start(activity, TeenagerPasswordActivity.TYPE_PASSWORD_SET)
                    ReportUtil2.reportEventWithProperty("click/teenmode-pop", "position", "弹窗")
                }
            }
            dialog.useGrayMode(PUtil.homeDialogUseGrayMode())
            dialog.show()
            Config.getInstance(BaseApp.gContext).setString("key_teenager_mode_dialog", DateFormats.today())
            ReportUtil2.reportEvent2("pageshow/teenmode-pop")
        }
    }

    /**
     * Example: in mode 1 with yesterday's date stored, today differs, so the result is true. In
     * mode 0, any stored date makes the stored string non-empty, so the result is false.
     */
    private fun checkConfig(): Boolean {
        val module = ServiceCenter.getService(IDynamicConfigModule::class.java)
        val dialogShowMode = module.getInt("key_teenager_mode_dialog_show_mode", DIALOG_FIRST_TIME)
        if (dialogShowMode ==DIALOG_FIRST_TIME ) {
            val lastDate = Config.getInstance(BaseApp.gContext).getString("key_teenager_mode_dialog", "")

            return lastDate.isEmpty()
        }
        else if (dialogShowMode == DIALOG_EVERY_DAY ) {
            val lastDate = Config.getInstance(BaseApp.gContext).getString("key_teenager_mode_dialog", "")
            val day = DateFormats.today()
            return  day != lastDate
        }

        return true
    }

}
