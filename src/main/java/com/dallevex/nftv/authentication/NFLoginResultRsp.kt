/*
 * Holds an account-sync reply; ret equal to 0 means success.
 */
package com.dallevex.nftv.authentication

data class NFLoginResultRsp(
	val ret: Int,
	val msg: String
){
	val isSuccess: Boolean
		get() = ret == CODE_SUCCESS
	
	companion object{
		const val CODE_SUCCESS = 0
	}
}
