/*
 * Syncs a user's login to a remote account endpoint through a POST request. Its JSON body is built
 * in encodeParameters rather than from the parameter map, which stays empty. The body is an object
 * with a "users" array holding one entry. That entry mixes the constructor's uid, name and type
 * with device values from the utility functions, read each time encodeParameters runs. syncLogin
 * is the entry point: it creates an anonymous subclass, executes it and only logs the outcome.
 */
package com.duowan.biz.authentication

import com.dallevex.nftv.wup.json.KiwiJsonFunction
import com.dallevex.nftv.authentication.getAccount
import com.dallevex.nftv.authentication.getIp
import com.dallevex.nftv.authentication.getMac
import com.dallevex.nftv.authentication.getQua
import com.dallevex.nftv.authentication.getSource
import com.dallevex.nftv.authentication.getUniqueId
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.dallevex.mtp.data.exception.DataException
import com.dallevex.mtp.logwrapper.KLog

abstract class NFLoginFunction(private val uid: Long, private val name: String, private val type: String) :
    KiwiJsonFunction<NFLoginResultRsp>(HashMap()) {


    override fun getMethod(): Int {
        return 1 //POST
    }

    override fun getCacheKey(): String? {
        return null
    }

    /**
     * Produces {"users":[{...}]} with opType fixed at "0" and vuserid added as a JSON number
     * rather than a string.
     */
    override fun encodeParameters(params: Map<String, String>?, paramsEncoding: String?): String {
        val jsonObject = JsonObject()
        val array = JsonArray()
        val json = JsonObject()
        with(json) {
            addProperty("displayname", name)
            addProperty("opType", "0")
            addProperty("loginType", type)
            addProperty("deviceid", getUniqueId())
            addProperty("account", getAccount())
            addProperty("vuserid", uid)
            addProperty("mac", getMac())
            addProperty("source", getSource())
            addProperty("qua", getQua())
            addProperty("clientIp", getIp())
        }
        array.add(json)
        jsonObject.add("users", array)
        return jsonObject.toString()
    }

    override fun getServerUrl(): String {
        return "https://login.cooperation.example/boss/synctsaccount"
    }

    override fun getFuncPath(): String {
        return ""
    }

    companion object {

        @JvmStatic
        fun syncLogin(uid: Long, name: String, type: String) {

            object: NFLoginFunction(uid, name, type) {

                /**
                 * Logs true when the reply is missing or has ret 0, and false otherwise.
                 */
                override fun onResponse(response: NFLoginResultRsp?, fromCache: Boolean) {
                    KLog.info("NFLoginFunction", "nf login result: %s", response == null || response.isSuccess())
                }

                /**
                 * The parent's error handling runs before the failure is logged.
                 */
                override fun onError(error: DataException, fromCache: Boolean) {
                    super.onError(error, fromCache)
                    KLog.info("NFLoginFunction", "nf login fail: %s", error)
                }
            }.execute()
        }
    }



}
