/*
 * Defines the remote call behind requestAd. GetNFTVAd fills an NFTVAdReq with the user id, ad type
 * and device info, and addresses function getNFTVAd on servant nftvui with NFTVAdRsp as the
 * response proxy. It is open so that callers can override its callbacks.
 */
package com.dallevex.nftv.ad.impl

import app.core.AppInfoHelper
import com.duowan.HUYA.NFTVAdReq
import com.duowan.HUYA.NFTVAdRsp
import com.duowan.taf.jce.JceStruct
import com.dallevex.nftv.wup.KiwiCallbackWupFunction
import com.dallevex.nftv.wup.WupConstants

abstract class AdWupFunction<Req : JceStruct, Rsp : JceStruct>(req: Req) :
    KiwiCallbackWupFunction<Req, Rsp>(req), WupConstants.NFTVUi {
    open class GetNFTVAd(adType: Int, deviceInfo: String) :
        AdWupFunction<NFTVAdReq, NFTVAdRsp>(NFTVAdReq()) {
        override fun getRspProxy(): NFTVAdRsp = NFTVAdRsp()

        override fun getFuncName(): String = "getNFTVAd"

        /**
         * Runs after the superclass constructor has stored the empty NFTVAdReq, so this block
         * fills that same request object.
         */
        init {
            request.tId = AppInfoHelper.getUserId()
            request.iType = adType
            request.sDeviceInfo = deviceInfo
        }
    }

    override fun getServantName(): String = "nftvui"
}
