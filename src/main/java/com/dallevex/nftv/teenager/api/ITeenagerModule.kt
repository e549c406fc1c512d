/*
 * Declares the teenager-mode operations: querying the mode, entering and leaving it, checking the
 * current time against the limits, and reacting when a password check passes.
 */
package com.dallevex.nftv.teenager.api

import android.app.Activity

interface ITeenagerModule {

    fun isTeenagerMode(): Boolean

    fun enterTeenagerMode(activity: Activity, needInputPassword: Boolean)

    fun exitTeenagerMode()

    /**
     * 检查当前时间是否要开启密码校验界面。
     */
    fun checkTeenagerModeTime(activity: Activity, needInputPassword: Boolean)

    fun onVerifyPasswordRight(verifyType: Int)

}
