/*
 * Maps UPnP transport-status strings onto enum constants.
 */
package com.dallevex.cast;

/**
 * UPnP AVTransport status (CurrentTransportStatus values).
 */
public enum TransportStatus {
    OK, ERROR_OCCURRED;

    /**
     * Matches the trimmed text case-insensitively against the constant name, so "error_occurred"
     * gives ERROR_OCCURRED; null or unknown text gives null.
     */
    public static TransportStatus lookup(String value) {
        if (value == null) {
            return null;
        }
        for (TransportStatus status : values()) {
            if (status.name().equalsIgnoreCase(value.trim())) {
                return status;
            }
        }
        return null;
    }
}
