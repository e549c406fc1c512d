/*
 * Receives the outcome of one ad request, keyed by its request URL.
 */
package com.dallevex.adbusiness.http;

/**
 * Result callback of the ad HTTP client.
 */
public interface IAdHttpListener {

    void onSuccess(String strReqUrl, String strResult);

    void onError(String strReqUrl, String strErrorResult);
}
