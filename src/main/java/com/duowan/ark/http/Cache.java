/*
 * Defines the disk cache entry: raw response bytes, response metadata, and two absolute times that
 * decide whether the entry is still usable and whether it should be refreshed.
 */
package com.duowan.ark.http;

import java.util.Collections;
import java.util.Map;

/**
 * The response cache's entry type: the raw response bytes and when they go stale.
 */
public interface Cache {

    class Entry {
        /** The raw response body. */
        public byte[] data;

        public String etag;

        public long serverDate;

        /** Absolute time (ms) after which the entry is no longer used. */
        public long expireTime;

        /** Absolute time (ms) after which the entry should be refreshed from the network. */
        public long refreshTime;

        public Map<String, String> responseHeaders = Collections.emptyMap();

        public Entry() {
        }

        public Entry(byte[] data) {
            this.data = data;
        }

        /**
         * Compared with the current wall-clock time, so an entry whose expireTime was never set
         * (0) always counts as expired.
         */
        public boolean isExpired() {
            return expireTime < System.currentTimeMillis();
        }

        /**
         * Like isExpired, a refreshTime of 0 means a refresh is always due.
         */
        public boolean refreshNeeded() {
            return refreshTime < System.currentTimeMillis();
        }
    }
}
