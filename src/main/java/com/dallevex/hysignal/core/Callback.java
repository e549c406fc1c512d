/*
 * HySignalClient calls it once per enqueue, on a request thread.
 */
package com.dallevex.hysignal.core;

/**
 * Outcome of a signal request: the body, or null and the error.
 */
public interface Callback {
    void onResponse(byte[] data, HySignalError error);
}
