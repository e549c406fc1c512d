/*
 * Wraps an authentication reply, where a return code of "000" alone counts as success.
 */
package com.duowan.biz.authentication

data class AuthResultRsp(
    /**
     * 000 成功
     */
    val returncode: String,
    val returnmsg: String
) {
    fun isSuccess(): Boolean {
        return returncode == CODE_SUCCESS
    }

    companion object {
        const val CODE_SUCCESS = "000"
    }
}
