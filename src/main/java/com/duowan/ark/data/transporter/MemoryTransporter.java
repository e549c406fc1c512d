/*
 * Process-wide store: a static concurrent map shared by all instances, keyed by the params' cache
 * key. Reads never return null, and writing an empty result deletes the entry.
 */
package com.duowan.ark.data.transporter;

import com.duowan.ark.data.transporter.param.MemoryParams;
import com.duowan.ark.data.transporter.param.MemoryResult;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps results in the process memory, shared by every instance, by cache key.
 */
public class MemoryTransporter extends Transporter<MemoryParams, MemoryResult> {

    private static final Map<String, MemoryResult> sMemory = new ConcurrentHashMap<>();

    @Override
    public MemoryResult read(MemoryParams params) {
        MemoryResult result = sMemory.get(params.getCacheKey());
        // A miss returns an empty result rather than null, which MemoryParser then decodes to
        // null.
        return result != null ? result : new MemoryResult(null);
    }

    @Override
    public void read(MemoryParams params, TransportRequestListener<MemoryResult> listener) {
        try {
            // The asynchronous read completes at once on the caller's thread; a DataException
            // thrown by the listener's onResponse is handed back to the same listener as an error.
            listener.onResponse(read(params), this);
        } catch (com.dallevex.mtp.data.exception.DataException e) {
            listener.onError(e, this);
        }
    }

    @Override
    public void write(MemoryParams params, MemoryResult result) {
        // Writing null or an empty result removes the key, so a later read misses.
        if (result == null || result.mRsp == null) {
            sMemory.remove(params.getCacheKey());
        } else {
            sMemory.put(params.getCacheKey(), result);
        }
    }

    @Override
    public boolean cancel(MemoryParams params) {
        // Nothing is ever pending, so there is nothing to cancel.
        return false;
    }
}
