/*
 * Callback interface that receives a QUIC link state as a plain int.
 */
package com.dallevex.hysignal.listener;

public interface QuicStatusListener {
    void onQuicLinkStateChange(int state);
}
