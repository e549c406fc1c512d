/*
 * Mutable field holder for one broadcaster card, read by LivingInfoBindStrategy when it binds a
 * row.
 */
package com.duowan.kiwitv.main.recommend.model

class LivingInfo {
    var mGameId = 0

    var mAvatar = ""

    var mName = ""

    var mEndTime = ""

    var mGameName = ""

    var mSchedule = ""

    var mHasVideo = false

    var mSubscribed = false

    var mUid = 0L

    /**
     * 是否可以获取焦点
     */
    var mIsFocusable = true
}
