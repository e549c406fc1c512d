/*
 * Mutable presenter and schedule data read by LivingInfoBindStrategy; strings start empty, not
 * null.
 */
package com.dallevex.nftv.home.main.recommend.model

class LivingInfo {
    var mUid = 0L
    var mAvatar = ""
    var mName = ""
    var mEndTime = ""
    var mGameName =""
    var mGameId = 0
    var mSchedule = ""
    var mSubscribed = false
    var mHasVideo = false
    var mIsFocusable = true
}
