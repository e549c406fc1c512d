/*
 * Tracks whether a refresh interval has elapsed between start() and end() and then asks its
 * callback to refresh. The interval is the constructor value, or dynamic config when that is zero;
 * checks run only inside end().
 */
package com.dallevex.nftv.utils

import android.app.Activity

import com.dallevex.mtp.logwrapper.KLog
import com.dallevex.nftv.ops.api.IDynamicConfigModule

import app.core.ActivityStateChecker
import com.dallevex.oak.componentkit.service.ServiceCenter
import app.core.VideoFragmentHelper

/**
 * 这是一个过期检查类器, 实例化后, 需手动 start，检查是否有效以及之后的时间是否超过预期，
 * 只有当调用 end() 时才会检查，除非单独启动一个loop 做检查
 * 如果过期，就需要回调主动刷新
 */
class TimerChecker(checkerTimeMinute: Float, private val callback: ITimerCheckerCallback) {

    /**
     * 检查的时间长度, 单位毫秒
     */
    private var mCheckerTimeMills : Long

    /**
     * 每次检查的时间, 单位毫秒
     */
    private var mTimeMillis: Long = 0

    init{
        val checkerTime = if (checkerTimeMinute == 0.0f) {
            val dynamicConfigModule = ServiceCenter.getService(IDynamicConfigModule::class.java)
            dynamicConfigModule.getFloat("listRefreshTime", 0.0f)
        } else {
            checkerTimeMinute
        }

        // 默认 20分钟 过期
        mCheckerTimeMills = if (checkerTimeMinute == 0.0f && !(checkerTime > 0.0f)) {
            20 * 60 * 1000L
        } else {
            (checkerTime * 60 * 1000L).toLong()
        }
    }

    fun end() {
        // Does nothing until start() has been called.
        if (mTimeMillis == 0L) {
            return
        }
        val current = System.currentTimeMillis()
        val duration = current - mTimeMillis

        if (duration >= mCheckerTimeMills) {
            val activity = callback.getActivity()
            // These early returns keep the old start time, so a later end() retries once no
            // fragment is playing.
            if (activity == null || activity.isFinishing) {
                return
            }
            if (ActivityStateChecker.hasPlayingFragmentAtThisActivity(activity) || VideoFragmentHelper.isLivePlayIgnored(activity)) {
                KLog.H("TimerChecker", "time match, but current activity has playing fragment")
                return
            }
            KLog.H("TimerChecker", "time match, callback it")
            callback.timeMatchCondition()
        }
        // Otherwise the window restarts from now: with 20 minutes, start at 0, end() at 5 and
        // again at 26 measures 21 and fires.
        mTimeMillis = current
    }

    fun start() {
        mTimeMillis = System.currentTimeMillis()
    }


    interface ITimerCheckerCallback{
        /**
         * 获取当前 activity
         */
        fun getActivity(): Activity?

        /**
         * 时间满足条件
         */
        fun timeMatchCondition()
    }
}
