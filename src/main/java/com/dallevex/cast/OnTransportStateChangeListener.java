/*
 * Notified with the new TransportState when the playback transport changes.
 */
package com.dallevex.cast;

public interface OnTransportStateChangeListener {
    void onTransportStateChanged(TransportState state);
}
