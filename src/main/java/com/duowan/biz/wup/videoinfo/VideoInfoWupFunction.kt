/*
 * Binds the "videoInfo" servant to its calls: the abstract base supplies the servant name, and the
 * nested class supplies the function name and a fresh empty response object for the inherited
 * KiwiCallbackWupFunction call flow.
 */
package com.duowan.biz.wup.videoinfo

import com.dallevex.nftv.protocol.GetVideoWebDomainReq
import com.dallevex.nftv.protocol.GetVideoWebDomainRsp
import com.duowan.biz.wup.KiwiCallbackWupFunction
import com.duowan.taf.jce.JceStruct

abstract class VideoInfoWupFunction<Req : JceStruct, Rsp : JceStruct>(req: Req) :
    KiwiCallbackWupFunction<Req, Rsp>(req) {

    class GetVideoWebDomainNames(getVideoWebDomainReq: GetVideoWebDomainReq) :
        VideoInfoWupFunction<GetVideoWebDomainReq, GetVideoWebDomainRsp>(getVideoWebDomainReq) {

        override fun getRspProxy(): GetVideoWebDomainRsp {
            return GetVideoWebDomainRsp()
        }

        override fun getFuncName(): String {
            return "getVideoWebDomainNames"
        }

        /**
         * These two overrides apply only to the domain-name lookup: it retries up to 2 times and
         * opts into the custom cache.
         */
        override fun getMaxRetryTimes(): Int {
            return 2
        }

        override fun shouldUseCustomCache(): Boolean {
            return true
        }
    }

    override fun getServantName(): String {
        return "videoInfo"
    }
}
