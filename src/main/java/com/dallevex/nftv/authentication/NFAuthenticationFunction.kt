/*
 * Builds the play-authorization request for an on-demand video or a live stream. The constructor
 * turns vid and isLive into a flat string map for the base class. encodeParameters ignores its
 * arguments and sends getParams() as Gson JSON in a plain-text body. No cache key is supplied.
 */
package com.dallevex.nftv.authentication

import com.google.gson.Gson
import com.dallevex.nftv.login.api.ILoginModule
import com.dallevex.nftv.wup.json.KiwiJsonFunction
import com.dallevex.oak.componentkit.service.ServiceCenter

abstract class NFAuthenticationFunction(vid: Long, isLive: Boolean)
	: KiwiJsonFunction<NFAuthResultRsp>(buildParams(vid, isLive)) {
	
	override fun getServerUrl(): String = "https://ottpauth.yst.aisee.tv/boss/jgauth"
	
	// POST
	override fun getMethod(): Int = 1
	
	override fun getBodyContentType(): String = "text/plain"
	
	override fun needPrintEntity(): Boolean = true
	
	override fun getCacheKey(): String? = null
	
	override fun encodeParameters(params: Map<String?, String?>?, paramsEncoding: String?): String {
		return Gson().toJson(getParams())
	}
	
	override fun getFuncPath(): String = ""

	companion object {
		private fun buildParams(vid: Long, isLive: Boolean): Map<String, String?> = HashMap<String, String?>().apply {
			// For vid 42, live gives "live42" for vid, cid and pid, while on-demand gives vid "42"
			// and cid and pid "video42".
			put("vid", if (isLive) "live$vid" else "$vid")
			put("cid", if (isLive) "live$vid" else "video$vid")
			put("pid", if (isLive) "live$vid" else "video$vid")
			if (isLive) {
				put("videotype","3")
			}else {
				put("videotype","1")
			}
			put("feetype", "0")
			put("authresult", "1")
			put("playtype", "1")
			put("qua", getQua())
			put("source", getSource())
			put("mac", getMac())
			put("clientip",getIp())
			put("guid", getUniqueId())
			put("snmaccount", getAccount())
			// When logged out, both login keys are still sent, with empty values.
			if (ServiceCenter.getService(ILoginModule::class.java).isLogin) {
				put("loginname", ServiceCenter.getService(ILoginModule::class.java).uid.toString())
				put("logintype", "7")
			} else {
				put("loginname", "")//空
				put("logintype", "")//空
			}
		}
	}
}
