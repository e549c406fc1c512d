/*
 * Holds the login sync reply; isSuccess is true only when ret equals 0.
 */
package com.duowan.biz.authentication

data class NFLoginResultRsp(val ret: Int, val msg: String) {

    companion object {

        public const val CODE_SUCCESS = 0 //成功，登陆数据同步成功
    }

    fun isSuccess(): Boolean {
        return ret == CODE_SUCCESS
    }
}
