/*
 * Starts and stops push delivery keyed by a token and reports to a listener.
 */
package com.dallevex.hysignalwrapper;

public interface P2pPushDelegate {
    void start(String tokenKey, long uid, P2pPushListener listener);
    void stop(String tokenKey);
}
