/*
 * Enforces two teenager-mode limits: a daily window of forbidden hours read from dynamic config,
 * and a daily viewing allowance kept in Config under today's date. checkTeenagerModeTime either
 * opens the password screen right away or schedules main-thread runnables for three moments: when
 * the allowance runs out, when the forbidden window starts, and just after midnight. postCheckTime
 * arms the allowance runnable and a repeating timer that lowers the stored remaining time. Every
 * runnable, exitTeenagerMode and onStop stop that timer, and exit also cancels all three
 * runnables. The mode counts as active only when the state flag is 1 and a password is stored.
 */
package com.dallevex.nftv.teenager.impl

import android.app.Activity

import com.duowan.ark.ArkUtils
import com.duowan.ark.app.BaseApp
import com.duowan.ark.util.KLog
import com.dallevex.mtp.utils.Config
import com.dallevex.mtp.utils.FP
import com.dallevex.nftv.ops.api.IDynamicConfigModule
import com.dallevex.nftv.teenager.api.ITeenagerModule
import com.dallevex.nftv.teenager.api.ITeenagerUI
import com.dallevex.nftv.teenager.impl.activity.TeenagerHomeActivity
import com.dallevex.nftv.teenager.impl.activity.TeenagerPasswordActivity
import com.dallevex.oak.componentkit.service.AbsXService

import app.core.DateFormats
import app.core.EasyTimer
import com.dallevex.oak.componentkit.service.ServiceCenter

import java.util.Calendar

class TeenagerModule: AbsXService(), ITeenagerModule {

    /**
     * Repeating timer that writes down the shrinking allowance; only postCheckTime starts it.
     */
    private val mTimer: EasyTimer = EasyTimer()

    companion object {
        const val TAG = "TeenagerModule"
        // Default start and end hours of the forbidden window, on the 0–23 scale of HOUR_OF_DAY.
        const val TIME_START = 22
        const val TIME_END = 6
        // Default daily allowance in milliseconds: 40 × 60 × 1000 = 2,400,000 ms.
        const val DELAY_TIME = 40 * 60 * 1000
        // Milliseconds subtracted from the stored allowance on each timer tick.
        const val DURATION_TIME = 5 * 1000

        // Each getter reads its dynamic-config key on every call and falls back to the matching
        // constant.
        @JvmStatic
        fun getTeenagerEndTime(): Int {
            val module = ServiceCenter.getService(IDynamicConfigModule::class.java)
            return module.getInt("key_teenager_mode_user_limit_end_time", TIME_END)
        }

        @JvmStatic
        fun getTeenagerStartTime(): Int {
            val module = ServiceCenter.getService(IDynamicConfigModule::class.java)
            return module.getInt("key_teenager_mode_user_limit_start_time", TIME_START)
        }

        @JvmStatic
        fun getTeenagerLimitTotalTime(): Int {
            val module = ServiceCenter.getService(IDynamicConfigModule::class.java)
            return module.getInt("key_teenager_mode_user_limit_total_time", DELAY_TIME)
        }
    }

    /**
     * Returns the milliseconds from now until the forbidden window next starts. The start hour is
     * read again from config; the parameters are only compared with each other. Example with start
     * 1 and end 5 at 10:00: the window lies within one day and 10 ≥ 1, so the target is 01:00
     * tomorrow. With start 22 and end 6 the target is always 22:00 today.
     */
    private fun getNextForbidTime(startTime: Int, endTime: Int): Long {
        val forbidTime = getTeenagerStartTime()

        val calendar = Calendar.getInstance()
        // When end > start the window sits within one day, so the next start is tomorrow once
        // today's start hour has passed; otherwise it is taken as later today.
        if (endTime > startTime && calendar.get(Calendar.HOUR_OF_DAY) >= forbidTime) {
            calendar.add(Calendar.DAY_OF_YEAR, 1)
        }
        else {
            calendar.add(Calendar.DAY_OF_YEAR, 0)
        }
        calendar.set(Calendar.HOUR_OF_DAY, forbidTime)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        // The result can be zero or negative; the caller schedules only positive delays.
        return calendar.timeInMillis - System.currentTimeMillis()
    }

    /**
     * Daily allowance read once, when this instance is built; later config changes do not reach
     * it.
     */
    private val mDelayTime = getTeenagerLimitTotalTime()

    /**
     * Milliseconds until 00:00:30 tomorrow, when the daily reset runnable fires.
     */
    private fun getToTomorrowTimeStamp(): Long {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DAY_OF_YEAR,1)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 30)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis - System.currentTimeMillis()
    }

    /**
     * First decides whether the current hour falls in the forbidden window. It then either opens
     * the forbid screen or loads today's allowance. After that it schedules the forbidden-window
     * runnable (only outside the window) and the midnight reset. Calling it again replaces the
     * pending runnables instead of adding more.
     */
    override fun checkTeenagerModeTime(activity: Activity, needInputPassword: Boolean) {
        val nowHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        val endTime = getTeenagerEndTime()
        val startTime = getTeenagerStartTime()
        var inForbidTime = false

        // Both end hours count as forbidden. Start 1, end 5: hours 1 to 5 are forbidden. Start 22,
        // end 6 (wrapping past midnight): every hour is forbidden except 7 to 21, so 22, 23 and 0
        // to 6 are blocked.
        if (endTime  > startTime) {
            inForbidTime = nowHour in startTime..endTime
        }
        else {
            inForbidTime = !(nowHour > endTime && nowHour < startTime)
        }

        KLog.info(TAG, "checkTeenagerModeTime:${startTime}, ${endTime}, ${nowHour}, ${needInputPassword}")

        // Inside the window with needInputPassword false, the code falls through to the allowance
        // branch.
        if (inForbidTime && needInputPassword) {
            TeenagerPasswordActivity.start(activity, TeenagerPasswordActivity.TYPE_PASSWORD_TIME_FORBID)
        }
        else {
            // The remaining allowance is stored per day. If the stored date is today, the stored
            // value is reused; otherwise both the date and the value are reset to the full
            // allowance.
            val currentDate = Config.getInstance(BaseApp.gContext).getString("key_teenager_mode_left_time_date", "")
            val date = DateFormats.today()
            var leftTime = mDelayTime
            if (currentDate == date) {
                leftTime = Config.getInstance(BaseApp.gContext).getInt("key_teenager_mode_left_time_value", mDelayTime)
            }
            else {
                Config.getInstance(BaseApp.gContext).setString("key_teenager_mode_left_time_date", date)
                Config.getInstance(BaseApp.gContext).setInt("key_teenager_mode_left_time_value", mDelayTime)
            }
            KLog.info(TAG, "checkTeenagerModeTime, leftTime:$leftTime, $date, $currentDate")
            // Zero or less means today's allowance is already used up, so the time-end screen
            // opens at once.
            if (leftTime > 0) {
                postCheckTime(leftTime)
            }
            else {
                TeenagerPasswordActivity.start(activity, TeenagerPasswordActivity.TYPE_PASSWORD_TIME_END)
            }
        }

        // Removing the runnable before posting it stops repeated checks from stacking copies.
        if (!inForbidTime) {
            val nextForbidTime = getNextForbidTime(startTime, endTime)
            KLog.info(TAG, "nextForbidTime:$nextForbidTime")
            BaseApp.removeRunOnMainThread(mForbidTimeRunnable)
            if (nextForbidTime > 0) {
                BaseApp.runOnMainThreadDelayed(mForbidTimeRunnable, nextForbidTime)
            }
        }

        val toTomorrowTimeStamp = getToTomorrowTimeStamp()
        KLog.info(TAG, "toTomorrowTimeStamp:$toTomorrowTimeStamp")
        // The midnight reset is scheduled whatever the earlier branches decided.
        if (toTomorrowTimeStamp > 0) {
            BaseApp.removeRunOnMainThread(mTomorrowRunnable)
            BaseApp.runOnMainThreadDelayed(mTomorrowRunnable, toTomorrowTimeStamp)
        }
    }

    /**
     * Fires mLeftTimeRunnable after leftTime ms. When more than one 5,000 ms interval remains, the
     * timer also lowers the stored value on each tick. Example: a stored 12,000 becomes 7,000,
     * then 2,000, then 0, because the result −3,000 is clamped to 0.
     */
    private fun postCheckTime(leftTime: Int) {
        BaseApp.removeRunOnMainThread(mLeftTimeRunnable)
        BaseApp.runOnMainThreadDelayed(mLeftTimeRunnable, leftTime.toLong())

        // With 5,000 ms or less left, no timer runs and the stored value stays as it is.
        if (DURATION_TIME < leftTime) {
            // Periodically persist the remaining time so it survives restarts
            mTimer.startImmediately(DURATION_TIME) {
                // Each tick works from the stored value rather than from leftTime; if the key is
                // missing it reads 0, so the value clamps to 0.
                val currTime = Config.getInstance(BaseApp.gContext).getInt("key_teenager_mode_left_time_value", 0) - DURATION_TIME
                if (currTime <= 0) Config.getInstance(BaseApp.gContext).setInt("key_teenager_mode_left_time_value", 0)
                else Config.getInstance(BaseApp.gContext).setInt("key_teenager_mode_left_time_value", currTime)
            }
        }
    }

    /**
     * Sets the state flag but not a password, so isTeenagerMode stays false until a password is
     * stored.
     */
    override fun enterTeenagerMode(activity: Activity, needInputPassword: Boolean) {
        KLog.info(TAG, "==enterTeenagerMode==")
        TeenagerHomeActivity.start(activity, needInputPassword)
        Config.getInstance(BaseApp.gContext).setInt("key_teenager_mode_state", 1)
        ArkUtils.send(ITeenagerUI.EnterTeenagerModeEvent())
    }

    /**
     * Clears the state and cancels every scheduled check and the timer, so no limit screen fires
     * after leaving the mode.
     */
    override fun exitTeenagerMode() {
        KLog.info(TAG, "==exitTeenagerMode==")
        Config.getInstance(BaseApp.gContext).setInt("key_teenager_mode_state", 0)
        ArkUtils.send(ITeenagerUI.ExitTeenagerModeEvent())
        BaseApp.removeRunOnMainThread(mLeftTimeRunnable)
        BaseApp.removeRunOnMainThread(mTomorrowRunnable)
        BaseApp.removeRunOnMainThread(mForbidTimeRunnable)
        mTimer.stop()
    }

    override fun isTeenagerMode(): Boolean {
        val state = Config.getInstance(BaseApp.gContext).getInt("key_teenager_mode_state", 0)
        val password = Config.getInstance(BaseApp.gContext).getString("key_teenager_password", "")
        return state == 1 && !FP.empty(password)
    }

    /**
     * Stops only the timer; runnables already posted stay scheduled.
     */
    override fun onStop() {
        super.onStop()
        mTimer.stop()
    }

    /**
     * Runs when the allowance is used up. It opens the time-end password screen on the top
     * activity, unless there is none or a password screen is already on top.
     */
    private val mLeftTimeRunnable = Runnable {
        mTimer.stop()
        val context = BaseApp.gStack.getTopActivity() ?: return@Runnable
        if (context is TeenagerPasswordActivity) return@Runnable
        TeenagerPasswordActivity.start(context as Activity, TeenagerPasswordActivity.TYPE_PASSWORD_TIME_END)
    }

    /**
     * Daily reset. It restores the full allowance value as soon as there is a top activity. If a
     * password screen of type 5 is on top, it finishes that screen and starts a new countdown. Any
     * other password screen is left alone, and the date is not updated. This runnable does not
     * reschedule itself.
     */
    private val mTomorrowRunnable = Runnable {
        mTimer.stop()
        val context = BaseApp.gStack.getTopActivity() ?: return@Runnable
        Config.getInstance(BaseApp.gContext).setInt("key_teenager_mode_left_time_value", mDelayTime)
        if (context is TeenagerPasswordActivity) {
            if (context.getPasswordType() != 5) return@Runnable
            context.finish()
        }
        val date = DateFormats.today()
        Config.getInstance(BaseApp.gContext).setString("key_teenager_mode_left_time_date", date)
        postCheckTime(mDelayTime)
    }

    /**
     * Runs when the forbidden window begins and opens the forbid password screen, unless there is
     * no top activity or a password screen is already showing.
     */
    private val mForbidTimeRunnable = Runnable {
        mTimer.stop()
        val context = BaseApp.gStack.getTopActivity() ?: return@Runnable
        if (context is TeenagerPasswordActivity) return@Runnable
        TeenagerPasswordActivity.start(context as Activity, TeenagerPasswordActivity.TYPE_PASSWORD_TIME_FORBID)
    }

    /**
     * Marks today's date. Type 5 grants the full allowance again; any other type resumes from the
     * stored remaining value, which defaults to the full allowance if missing.
     */
    override fun onVerifyPasswordRight(verifyType: Int) {
        KLog.info(TAG, "==onVerifyPasswordRight:${verifyType}==")
        val date = DateFormats.today()
        Config.getInstance(BaseApp.gContext).setString("key_teenager_mode_left_time_date", date)
        if (verifyType == 5) {
            Config.getInstance(BaseApp.gContext).setInt("key_teenager_mode_left_time_value", mDelayTime)
            postCheckTime(mDelayTime)
        }
        else {
            postCheckTime(Config.getInstance(BaseApp.gContext).getInt("key_teenager_mode_left_time_value", mDelayTime))
        }
    }

}
