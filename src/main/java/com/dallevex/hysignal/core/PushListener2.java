/*
 * Adds an onPush overload that takes a whole HySignalMessage instead of raw bytes.
 */
package com.dallevex.hysignal.core;

public interface PushListener2 extends PushListener {
    void onPush(HySignalMessage pushMsg);
}
