/*
 * Base launch screen that hands its lifecycle and key events to a StartupHelper, which runs
 * startup checks and the privacy flow. Subclasses pick the destination by overriding
 * toDestinationActivity and report outside launches through invokeByOutside. jump forwards to the
 * destination, clears the window background and finishes, unless the activity is already
 * finishing. A saved boolean records the launch action: onCreate clears it, and setInitAction sets
 * it.
 */
package com.dallevex.nftv.startup

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import com.duowan.ark.app.BaseApp
import com.duowan.ark.util.KLog
import com.dallevex.mtp.utils.Config
import com.dallevex.nftv.ui.app.BaseActivity
import app.core.StartupHelper

abstract class BaseStartUpActivity : BaseActivity() {

    private var mStartupHelper: StartupHelper? = null

    open fun invokeByOutside(): Boolean {
        return false
    }

    open fun toDestinationActivity() {}

    private fun resetBackGround() {
        window?.apply {
            val dp = decorView
            dp.background = null
        }
    }

    /**
     * The helper sees key events first; if it consumes one, normal dispatch is skipped.
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        mStartupHelper?.apply {
            if(this.dispatchKeyEvent(event)){
                return true
            }
        }
        return super.dispatchKeyEvent(event)
    }

    fun jump() {
        KLog.info("BaseStartUpActivity", "==jump==")
        if (isFinishing) return
        toDestinationActivity()
        resetBackGround()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val helper = StartupHelper(this)
        mStartupHelper = helper
        // The helper receives the inverse of invokeByOutside; if startup setup fails, the flag is
        // not cleared and no layout is set.
        if (!helper.initStartup(!invokeByOutside())) {
            return
        }
        setStartupAction()
        setContentView(R.layout.activity_start_broadcast)
        mStartupHelper?.checkPrivacy(invokeByOutside())
    }


    override fun onDestroy() {
        super.onDestroy()
        // Exceptions from the helper's teardown are swallowed after the parent's onDestroy has
        // already run.
        try {
            mStartupHelper?.onDestroy()
        } catch (e: Throwable) {
        }
    }

    override fun onPause() {
        // The helper pauses before the parent and resumes after it, so the two calls mirror each
        // other.
        mStartupHelper?.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        mStartupHelper?.onResume()
    }

    companion object {
        private const val KEY_LAUNCH_ACTION = "key_launch_action"

        @JvmStatic
        private fun setStartupAction() {
            Config.getInstance(BaseApp.gContext).setBoolean(KEY_LAUNCH_ACTION, false)
        }

        @JvmStatic
        fun hasStartupAction(): Boolean {
            // Gives false when the flag has never been written.
            return Config.getInstance(BaseApp.gContext).getBoolean(KEY_LAUNCH_ACTION, false)
        }

        @JvmStatic
        fun setInitAction() {
            Config.getInstance(BaseApp.gContext).setBoolean(KEY_LAUNCH_ACTION, true)
        }

        @JvmStatic
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, StartupActivity::class.java))
        }
    }

}
