/*
 * Sends a user's login to an account-sync endpoint as a JSON body. The base class gets an empty
 * map. encodeParameters builds {"users":[{...}]} from uid, name and type plus inherited device
 * getters. syncLogin makes an anonymous subclass that only logs the outcome, and executes it once
 * per call.
 */
package com.dallevex.nftv.authentication

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.dallevex.mtp.data.exception.DataException
import com.dallevex.mtp.logwrapper.KLog
import com.dallevex.nftv.wup.json.KiwiJsonFunction
import kotlin.jvm.JvmStatic

abstract class NFLoginFunction(private val uid: Long, private val name: String, private val type: String)
	: KiwiJsonFunction<NFLoginResultRsp>(HashMap()) {
	
	override fun getServerUrl(): String = "https://login.cooperation.aisee.tv/boss/synctsaccount"
	
	override fun getFuncPath(): String = ""
	
	// POST
	override fun getMethod(): Int = 1
	
	override fun getCacheKey(): String? = null
	
	override fun encodeParameters(params: Map<String, String>?, paramsEncoding: String?): String {
		return JsonObject().apply {
			add("users", JsonArray().apply {
				add(JsonObject().apply {
					addProperty("displayname", name)
					addProperty("opType", "0")
					addProperty("loginType", type)
					addProperty("deviceid", getUniqueId())
					addProperty("account", getAccount())
					// vuserid goes out as a JSON number; every other field is a string.
					addProperty("vuserid", uid)
					addProperty("mac", getMac())
					addProperty("source", getSource())
					addProperty("qua", getQua())
					addProperty("clientIp", getIp())
				})
			})
		}.toString()
	}
	
	companion object {
		@JvmStatic
		fun syncLogin(uid: Long, name: String, type: String) {
			object : NFLoginFunction(uid, name, type) {
				override fun onResponse(responseObj: NFLoginResultRsp?, fromCache: Boolean) {
					// A null response is logged as true, so true does not prove ret was 0.
					KLog.info("NFLoginFunction", "nf login result: %s", responseObj == null || responseObj.isSuccess)
				}
				
				override fun onError(tr: DataException, fromCache: Boolean) {
					// The base error handling runs before the failure is logged.
					super.onError(tr, fromCache)
					KLog.info("NFLoginFunction", "nf login fail: %s", tr)
				}
			}.execute()
		}
	}
}
