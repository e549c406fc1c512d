/*
 * Binds the "videoui" servant to five video-tracking calls: the abstract base supplies the servant
 * name, and each nested class pairs one request type with its response type. Each subclass returns
 * a new empty response object from getRspProxy and names its remote function. The inherited
 * KiwiCallbackWupFunction uses these values to send the request, so a new call needs only a
 * subclass with both overrides.
 */
package com.duowan.biz.wup.videoui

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
import com.duowan.biz.wup.KiwiCallbackWupFunction
import com.duowan.taf.jce.JceStruct

/**
 * Shared base whose only job is fixing the servant name; Req and Rsp stay generic so each nested
 * call keeps its own types.
 */
abstract class VideoUIWupFunction<Req : JceStruct, Rsp : JceStruct>(req: Req) :
    KiwiCallbackWupFunction<Req, Rsp>(req) {

    /**
     * Uses the inherited retry count, as do the heartbeat, view-end and real-play calls; only
     * UserViewVideo changes it.
     */
    class UserClickVideo(tReq: UserClickVideoReq) :
        VideoUIWupFunction<UserClickVideoReq, UserClickVideoRsp>(tReq) {

        override fun getRspProxy(): UserClickVideoRsp {
            return UserClickVideoRsp()
        }

        override fun getFuncName(): String {
            return "userClickVideo"
        }
    }

    class UserViewVideo(tReq: UserViewVideoReq) :
        VideoUIWupFunction<UserViewVideoReq, UserViewVideoRsp>(tReq) {

        override fun getRspProxy(): UserViewVideoRsp {
            return UserViewVideoRsp()
        }

        override fun getFuncName(): String {
            return "userViewVideo"
        }

        /**
         * The only call in this servant that overrides the retry count, raising it to 3.
         */
        override fun getMaxRetryTimes(): Int {
            return 3
        }

    }

    class UserViewVideoHeartBeat(tReq: UserViewVideoHeartBeatReq) :
        VideoUIWupFunction<UserViewVideoHeartBeatReq, UserViewVideoHeartBeatRsp>(tReq) {

        override fun getRspProxy(): UserViewVideoHeartBeatRsp {
            return UserViewVideoHeartBeatRsp()
        }

        override fun getFuncName(): String {
            return "userViewVideoHeartBeat"
        }

    }

    class UserViewVideoEnd(tReq: UserViewVideoEndReq) :
        VideoUIWupFunction<UserViewVideoEndReq, UserViewVideoEndRsp>(tReq) {

        override fun getRspProxy(): UserViewVideoEndRsp {
            return UserViewVideoEndRsp()
        }

        override fun getFuncName(): String {
            return "userViewVideoEnd"
        }

    }

    class UserRealPlayVideo(tReq: UserRealPlayVideoReq) :
        VideoUIWupFunction<UserRealPlayVideoReq, UserRealPlayVideoRsp>(tReq) {

        override fun getRspProxy(): UserRealPlayVideoRsp {
            return UserRealPlayVideoRsp()
        }

        override fun getFuncName(): String {
            return "userRealPlayVideo"
        }
    }

    /**
     * Inherited by all five nested calls, so changing it moves every one of them to another
     * servant.
     */
    override fun getServantName(): String {
        return "videoui"
    }
}
