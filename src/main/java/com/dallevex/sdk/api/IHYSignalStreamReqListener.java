/*
 * Per-stream listener: data arrives as a batch of byte arrays together with a loss count.
 */
package com.dallevex.sdk.api;

import java.util.Vector;

/** Receives the data and the request status of a signal stream. */
public interface IHYSignalStreamReqListener {
    void onSignalStreamData(Vector<byte[]> data, int lossCount);

    void onSignalStreamReqStatus(int status);
}
