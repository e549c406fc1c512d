/*
 * Two-way asynchronous result callback: a response with extra data, or an error.
 */
package com.duowan.module;

public interface AsyncCallBack<T> {


	void onResponse(T data, Object extra);

	void onError(int errorCode, String errMsg, boolean isContinued);
}
