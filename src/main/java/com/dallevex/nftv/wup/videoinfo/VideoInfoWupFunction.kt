/*
 * Declares the videoInfo servant's single remote call. The abstract parent fixes the servant
 * string, and the nested class binds its request type to its response type and names its function.
 */
package com.dallevex.nftv.wup.videoinfo

import com.dallevex.nftv.protocol.GetVideoWebDomainReq
import com.dallevex.nftv.protocol.GetVideoWebDomainRsp
import com.duowan.taf.jce.JceStruct
import com.dallevex.nftv.wup.KiwiCallbackWupFunction

abstract class VideoInfoWupFunction<Req : JceStruct, Rsp : JceStruct>(req: Req) :
    KiwiCallbackWupFunction<Req, Rsp>(req) {
    override fun getServantName(): String {
        return "videoInfo"
    }

    open class GetVideoWebDomainNames(getVideoWebDomainReq: GetVideoWebDomainReq) :
        VideoInfoWupFunction<GetVideoWebDomainReq, GetVideoWebDomainRsp>(getVideoWebDomainReq) {
        override fun getRspProxy(): GetVideoWebDomainRsp {
            return GetVideoWebDomainRsp()
        }

        /**
         * Raises the retry limit to 2 for this call only, replacing the inherited value.
         */
        override fun getMaxRetryTimes(): Int {
            return 2
        }

        /**
         * This is the only class in these files that returns true here.
         */
        override fun shouldUseCustomCache(): Boolean {
            return true
        }

        override fun getFuncName(): String {
            return "getVideoWebDomainNames"
        }
    }
}
