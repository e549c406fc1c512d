/*
 * Holds an authentication reply's code and message; code 998 means failure.
 */
package com.dallevex.nftv.authentication

data class NFAuthResultRsp(val returncode: String, val returnmsg: String){
	fun isFail(): Boolean = returncode == CODE_FAIL
	
	companion object{
		const val CODE_FAIL = "998"
	}
}
