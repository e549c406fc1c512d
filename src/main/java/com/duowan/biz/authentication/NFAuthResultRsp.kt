/*
 * Holds the authentication reply; isFail compares returncode with the string "998".
 */
package com.duowan.biz.authentication

data class NFAuthResultRsp(val returncode: String, val returnmsg: String) {

    companion object {
        const val CODE_FAIL = "998"
    }

    fun isFail(): Boolean {
        return returncode == CODE_FAIL
    }
}
