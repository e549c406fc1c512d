/*
 * Callback that receives batches of byte payloads, and request status, for each token key and uid.
 */
package com.dallevex.hysignalwrapper;

import java.util.Vector;

public interface P2pPushListener {


    void onDatas(String tokenKey, long uid, Vector<byte[]> msgVec, int type);


    void onSignalStreamReqStatus(String tokenKey, long uid, int status);
}
