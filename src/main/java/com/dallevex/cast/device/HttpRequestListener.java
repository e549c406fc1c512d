/*
 * Callbacks for the HTTP side of a DLNA device, covering description documents, event subscribe
 * and unsubscribe, and control actions; each callback may throw.
 */
package com.dallevex.cast.device;

import android.util.Pair;

import com.dallevex.cast.http.response.Response;

import com.dallevex.cast.action.Action;

public interface HttpRequestListener {

    Response onGetDeviceDescDoc() throws Exception;

    Response onGetServiceDescDoc(String uri) throws Exception;

    boolean onUnSubscribe(String uri, String subscriptionId) throws Exception;

    Pair<String, Integer> onSubscribe(String uri, String callbackUrl, String subscriptionId, int seconds) throws Exception;

    void onAction(Action action) throws Exception;

}
