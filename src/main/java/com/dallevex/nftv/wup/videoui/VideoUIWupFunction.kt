/*
 * Declares the videoui servant's five calls, named for user actions on a video: click, view,
 * heartbeat, view end and real play. The abstract parent supplies the servant string that all five
 * nested classes share. Each subclass fixes its request and response pair through the generic
 * parameters, returns its remote function name and builds an empty response in getRspProxy. The
 * subclasses keep no state of their own beyond the request passed up to the base constructor.
 */
package com.dallevex.nftv.wup.videoui

import com.duowan.HUYA.UserClickVideoReq
import com.duowan.HUYA.UserClickVideoRsp
import com.duowan.HUYA.UserRealPlayVideoReq
import com.duowan.HUYA.UserRealPlayVideoRsp
import com.duowan.HUYA.UserViewVideoEndReq
import com.duowan.HUYA.UserViewVideoEndRsp
import com.duowan.HUYA.UserViewVideoHeartBeatReq
import com.duowan.HUYA.UserViewVideoHeartBeatRsp
import com.duowan.HUYA.UserViewVideoReq
import com.duowan.HUYA.UserViewVideoRsp
import com.duowan.taf.jce.JceStruct
import com.dallevex.nftv.wup.KiwiCallbackWupFunction

abstract class VideoUIWupFunction<Req : JceStruct, Rsp : JceStruct>(req: Req) :
    KiwiCallbackWupFunction<Req, Rsp>(req) {
    /**
     * No nested class below overrides this, so every call here, and any subclass added later, uses
     * the same servant string.
     */
    override fun getServantName(): String {
        return "videoui"
    }

    open class UserClickVideo(tReq: UserClickVideoReq) :
        VideoUIWupFunction<UserClickVideoReq, UserClickVideoRsp>(tReq) {

        /**
         * Builds a new instance on each call, so no response object is shared between calls.
         */
        override fun getRspProxy(): UserClickVideoRsp {
            return UserClickVideoRsp()
        }

        override fun getFuncName(): String {
            return "userClickVideo"
        }
    }

    open class UserViewVideo(tReq: UserViewVideoReq) :
        VideoUIWupFunction<UserViewVideoReq, UserViewVideoRsp>(tReq) {

        override fun getRspProxy(): UserViewVideoRsp {
            return UserViewVideoRsp()
        }

        override fun getFuncName(): String {
            return "userViewVideo"
        }

        /**
         * Raises the retry limit to 3 for UserViewVideo only; the other four calls keep whatever
         * the base class returns.
         */
        override fun getMaxRetryTimes(): Int {
            return 3
        }
    }

    open class UserViewVideoHeartBeat(tReq: UserViewVideoHeartBeatReq) :
        VideoUIWupFunction<UserViewVideoHeartBeatReq, UserViewVideoHeartBeatRsp>(tReq) {

        override fun getRspProxy(): UserViewVideoHeartBeatRsp {
            return UserViewVideoHeartBeatRsp()
        }

        override fun getFuncName(): String {
            return "userViewVideoHeartBeat"
        }
    }

    open class UserViewVideoEnd(tReq: UserViewVideoEndReq) :
        VideoUIWupFunction<UserViewVideoEndReq, UserViewVideoEndRsp>(tReq) {

        override fun getRspProxy(): UserViewVideoEndRsp {
            return UserViewVideoEndRsp()
        }

        override fun getFuncName(): String {
            return "userViewVideoEnd"
        }
    }

    open class UserRealPlayVideo(tReq: UserRealPlayVideoReq) :
        VideoUIWupFunction<UserRealPlayVideoReq, UserRealPlayVideoRsp>(tReq) {

        override fun getRspProxy(): UserRealPlayVideoRsp {
            return UserRealPlayVideoRsp()
        }

        override fun getFuncName(): String {
            return "userRealPlayVideo"
        }
    }
}
