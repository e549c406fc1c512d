/*
 * Carries the fixed message "cache not found" and no cause.
 */
package com.dallevex.mtp.data.exception;

/**
 * A cache read found no entry (or only an expired one).
 */
public class CacheNotFoundError extends DataException {
    public CacheNotFoundError() {
        super("cache not found");
    }
}
