/*
 * Unlike IHYSignalStreamReqListener, each callback carries streamName and anchorUid, so one
 * instance can serve several signal streams.
 */
package com.dallevex.sdk.api;

import java.util.Vector;

/** Receives a signal stream's data and request status, named by stream and anchor; does nothing by default. */
public class HYSignalStreamManagerListenerAdapter {
    public void onSignalStreamData(String streamName, long anchorUid, Vector<byte[]> data, int lossCount) {
    }

    public void onSignalStreamReqStatus(String streamName, long anchorUid, int status) {
    }
}
