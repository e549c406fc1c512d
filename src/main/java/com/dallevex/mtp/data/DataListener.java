/*
 * Each event reaches the implementer as a bare int id, one call per event.
 */
package com.dallevex.mtp.data;

/**
 * Receives the progress events (numbered steps) of one data request.
 */
public interface DataListener {
    void onProducerEvent(int eventId);
}
