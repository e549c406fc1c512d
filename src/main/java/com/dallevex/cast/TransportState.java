/*
 * Maps UPnP transport-state strings onto enum constants.
 */
package com.dallevex.cast;

/**
 * UPnP AVTransport states (CurrentTransportState values).
 */
public enum TransportState {
    STOPPED, PLAYING, TRANSITIONING, PAUSED_PLAYBACK, PAUSED_RECORDING, RECORDING, NO_MEDIA_PRESENT;

    /**
     * Matches case-insensitively after trimming, so " playing " gives PLAYING; null or unknown
     * text gives null.
     */
    public static TransportState lookup(String value) {
        if (value == null) {
            return null;
        }
        for (TransportState state : values()) {
            if (state.name().equalsIgnoreCase(value.trim())) {
                return state;
            }
        }
        return null;
    }
}
