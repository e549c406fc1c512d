/*
 * Reports either a response with extra data or an error.
 */
package com.dallevex.nftv.util.module;

public interface AsyncCallBack<T> {

    void onResponse(T response, Object extra);

    void onError(int errorCode, String message, boolean errorFlag);
}
