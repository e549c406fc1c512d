/*
 * Receives the outcome of one long-link request in a single call.
 */
package com.dallevex.mtp.hyns.api;

/**
 * Outcome of a long-link request: the body, or null with the error type and code (both 0 on
 * success).
 */
public interface Callback {
    void onResponse(byte[] data, int errType, int errCode);
}
