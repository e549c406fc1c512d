/*
 * Sends a play authentication request for one live room or video as a POST whose body is the
 * parameter map serialized to JSON. The constructor fills the map once, so device values, the qua
 * string and login state are captured when the object is created, not when it is executed. Because
 * the class is abstract, a subclass supplies the handling of the NFAuthResultRsp reply.
 */
package com.duowan.biz.authentication

import com.dallevex.nftv.wup.json.KiwiJsonFunction
import com.dallevex.nftv.authentication.getAccount
import com.dallevex.nftv.authentication.getIp
import com.dallevex.nftv.authentication.getMac
import com.dallevex.nftv.authentication.getQua
import com.dallevex.nftv.authentication.getSource
import com.dallevex.nftv.authentication.getUniqueId
import com.google.gson.Gson
import com.dallevex.nftv.login.api.ILoginModule
import com.dallevex.oak.componentkit.service.ServiceCenter

abstract class NFAuthenticationFunction(vid: Long, isLive: Boolean) :
        KiwiJsonFunction<NFAuthResultRsp>(HashMap<String, String?>().apply {
            /**
             * For vid 42, live gives vid, cid and pid all "live42"; otherwise vid is "42" and cid
             * and pid are "video42".
             */
            put("vid", if (isLive) "live$vid" else vid.toString())
            put("cid", if (isLive) "live$vid" else "video$vid")
            put("pid", if (isLive) "live$vid" else "video$vid")
            if (isLive) {
                put("videotype", "3")
            } else {
                put("videotype", "1") //视频类型
            }
            put("feetype", "0") //固定传0
            put("authresult", "1")
            put("playtype", "1")
            put("qua", getQua())
            put("source", getSource())
            put("mac", getMac())
            put("clientip", getIp())
            put("guid", getUniqueId())
            put("snmaccount", getAccount())
            //登陆的用户名
            val isLogin = ServiceCenter.getService(ILoginModule::class.java).isLogin
            if (isLogin) {
                put("loginname", ServiceCenter.getService(ILoginModule::class.java).uid.toString())
                put("logintype", "7") //登陆的类型
            } else {
                put("loginname", "")
                put("logintype", "")//login uses 7
            }
        }) {


    override fun getMethod(): Int {
        return 1 //POST
    }

    override fun getCacheKey(): String? {
        return null
    }

    // Ignores the params argument and encodes getParams() with Gson, so the body is a JSON object
    // sent under a text/plain content type.
    override fun encodeParameters(params: Map<String, String>?, paramsEncoding: String?): String {
        return Gson().toJson(getParams())
    }

    override fun getBodyContentType(): String {
        return "text/plain"
    }

    override fun getServerUrl(): String {
        return "https://playauth.cooperation.example/boss/jgauth"
    }

    override fun getFuncPath(): String {
        return ""
    }

    override fun needPrintEntity(): Boolean {
        return true
    }
}
