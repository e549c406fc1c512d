/*
 * Declares the webLiveMatchUI servant's four match-schedule calls: current info, realtime data,
 * realtime player data and prospect. The abstract parent supplies the servant string. Each nested
 * class pins its request and response types through the generic parameters, returns its function
 * name and creates an empty response in getRspProxy. None of them overrides retry or cache
 * settings, so all four run with the values inherited from KiwiCallbackWupFunction.
 */
package com.dallevex.nftv.wup.weblivematchui

import com.duowan.WebMatchData.GetMatchDataScheduleCurInfoReq
import com.duowan.WebMatchData.GetMatchDataScheduleCurInfoRsp
import com.duowan.WebMatchData.GetMatchDataScheduleProspectReq
import com.duowan.WebMatchData.GetMatchDataScheduleProspectRsp
import com.duowan.WebMatchData.GetMatchDataScheduleRealtimePlayerReq
import com.duowan.WebMatchData.GetMatchDataScheduleRealtimePlayerRsp
import com.duowan.WebMatchData.GetMatchDataScheduleRealtimeReq
import com.duowan.WebMatchData.GetMatchDataScheduleRealtimeRsp
import com.duowan.taf.jce.JceStruct
import com.dallevex.nftv.wup.KiwiCallbackWupFunction

abstract class WebLiveMatchUIFunction<Req : JceStruct, Rsp : JceStruct>(req: Req) :
    KiwiCallbackWupFunction<Req, Rsp>(req) {
    /**
     * Every nested class below inherits this value unchanged, so changing it moves all four calls
     * to a different servant at once.
     */
    override fun getServantName(): String {
        return "webLiveMatchUI"
    }

    open class GetMatchDataScheduleCurInfo(tReq: GetMatchDataScheduleCurInfoReq) :
        WebLiveMatchUIFunction<GetMatchDataScheduleCurInfoReq, GetMatchDataScheduleCurInfoRsp>(tReq) {
        /**
         * A fresh object per call keeps the responses of separate requests apart.
         */
        override fun getRspProxy(): GetMatchDataScheduleCurInfoRsp {
            return GetMatchDataScheduleCurInfoRsp()
        }

        override fun getFuncName(): String {
            return "getMatchDataScheduleCurInfo"
        }
    }

    /**
     * Like its siblings, this class differs only in its type pair and function name; a new call
     * here follows the same three parts: type pair, getRspProxy and getFuncName.
     */
    open class GetMatchDataScheduleRealtime(tReq: GetMatchDataScheduleRealtimeReq) :
        WebLiveMatchUIFunction<GetMatchDataScheduleRealtimeReq, GetMatchDataScheduleRealtimeRsp>(
            tReq
        ) {
        override fun getRspProxy(): GetMatchDataScheduleRealtimeRsp {
            return GetMatchDataScheduleRealtimeRsp()
        }

        override fun getFuncName(): String {
            return "getMatchDataScheduleRealtime"
        }
    }

    open class GetMatchDataScheduleRealtimePlayer(tReq: GetMatchDataScheduleRealtimePlayerReq) :
        WebLiveMatchUIFunction<GetMatchDataScheduleRealtimePlayerReq, GetMatchDataScheduleRealtimePlayerRsp>(
            tReq
        ) {
        override fun getRspProxy(): GetMatchDataScheduleRealtimePlayerRsp {
            return GetMatchDataScheduleRealtimePlayerRsp()
        }

        override fun getFuncName(): String {
            return "getMatchDataScheduleRealtimePlayer"
        }
    }

    open class GetMatchDataScheduleProspect(tReq: GetMatchDataScheduleProspectReq) :
        WebLiveMatchUIFunction<GetMatchDataScheduleProspectReq, GetMatchDataScheduleProspectRsp>(
            tReq
        ) {
        override fun getRspProxy(): GetMatchDataScheduleProspectRsp {
            return GetMatchDataScheduleProspectRsp()
        }

        override fun getFuncName(): String {
            return "getMatchDataScheduleProspect"
        }
    }
}
