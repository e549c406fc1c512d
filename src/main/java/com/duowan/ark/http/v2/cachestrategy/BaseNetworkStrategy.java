/*
 * Shared base of the cache strategies. Each strategy builds its flow from readCache, readNet,
 * writeCache and the deliver helpers. readCache answers memory hits at once on the caller's thread
 * and reads disk on FileCache.executor. readNet decodes, validates and caches a network answer
 * before delivering it. Every delivery goes through function.deliver and checks isCancelled when
 * it runs.
 */
package com.duowan.ark.http.v2.cachestrategy;

import com.dallevex.mtp.data.exception.CacheNotFoundError;
import com.dallevex.mtp.data.exception.DataException;
import com.duowan.ark.data.transporter.FileTransporter;
import com.duowan.ark.data.transporter.MemoryTransporter;
import com.duowan.ark.data.transporter.TransportRequestListener;
import com.duowan.ark.data.transporter.Transporter;
import com.duowan.ark.data.transporter.param.CacheParams;
import com.duowan.ark.data.transporter.param.FileResult;
import com.duowan.ark.data.transporter.param.HttpResult;
import com.duowan.ark.data.transporter.param.MemoryResult;
import com.duowan.ark.data.transporter.param.NetworkResult;
import com.duowan.ark.http.Cache;
import com.duowan.ark.http.v2.CacheType;
import com.duowan.ark.http.v2.HttpFunction;
import com.duowan.ark.http.v2.RspCache;

import app.core.FileCache;

/**
 * How one execute of an HttpFunction uses the response cache and the network. The cache keeps the
 * decoded response in memory and the raw response on disk (when the function names a cache dir);
 * answers from the cache name a cache transporter, so the function sees fromCache = true.
 */
public abstract class BaseNetworkStrategy<T> {

    /**
     * Each strategy instance creates its own transporter objects; the strategy uses them for cache
     * reads and writes, and names them on answers so they count as fromCache.
     */
    protected final MemoryTransporter mMemoryTransporter = new MemoryTransporter();
    protected final FileTransporter mFileTransporter = new FileTransporter();

    public abstract void execute(HttpFunction<T> function);

    /** Called with the cached response, or with null when there is none (or it has expired). */
    protected interface CacheCallback<T> {
        void onCache(T rsp, Transporter<?, ?> transporter);
    }

    /** Called when the network read failed; return true when the failure was handled. */
    protected interface NetErrorHandler {
        boolean onNetError(DataException e);
    }

    @SuppressWarnings("unchecked")
    protected void readCache(final HttpFunction<T> function, final CacheCallback<T> callback) {
        // Checked on the caller's thread; on a hit the callback runs right away, before readCache
        // returns.
        Object memory = mMemoryTransporter.read(function.cacheEntry()).mRsp;
        if (memory instanceof RspCache && !((RspCache<T>) memory).isEmpty()) {
            callback.onCache(((RspCache<T>) memory).data, mMemoryTransporter);
            return;
        }
        // On a miss, getCache checks memory again and then disk. The callback runs on the executor
        // thread with null when nothing usable is found.
        FileCache.executor.execute(() -> {
            RspCache<T> cache = function.getCache();
            callback.onCache(cache.isEmpty() ? null : cache.data, mFileTransporter);
        });
    }

    protected void deliverCache(HttpFunction<T> function, T rsp, Transporter<?, ?> transporter) {
        function.deliver(() -> {
            // Cancellation is checked when the answer runs, so a cancel after posting still
            // suppresses it.
            if (!function.isCancelled()) {
                function.onResponse(rsp, transporter);
            }
        });
    }

    protected void deliverError(HttpFunction<T> function, DataException e, Transporter<?, ?> transporter) {
        function.deliver(() -> {
            if (!function.isCancelled()) {
                function.onError(e, transporter);
            }
        });
    }

    protected void deliverCacheNotFound(HttpFunction<T> function) {
        // Naming the memory transporter makes the function see fromCache = true for the
        // CacheNotFoundError.
        deliverError(function, new CacheNotFoundError(), mMemoryTransporter);
    }

    /** Sends the request; a decoded answer is cached unless the type is NetOnly. */
    protected void readNet(final HttpFunction<T> function, final NetErrorHandler errorHandler) {
        function.getFunctionExecutor().read(function, new TransportRequestListener<HttpResult>() {
            @Override
            public void onResponse(HttpResult result, Transporter<?, ?> transporter) throws DataException {
                // After cancel the answer is neither decoded nor cached.
                if (function.isCancelled()) {
                    return;
                }
                // If decoding or validation throws, this method exits before anything is cached or
                // delivered.
                final T rsp = function.decodeResponse(new NetworkResult(result.mRsp));
                function.validateResponse(rsp);
                // Only NetOnly skips the cache; the raw body goes to disk and the decoded rsp goes
                // to memory.
                if (function.getCacheType() != CacheType.NetOnly && result.mRsp != null) {
                    writeCache(function, result.mRsp.body, rsp);
                }
                function.deliver(() -> {
                    if (!function.isCancelled()) {
                        function.onResponse(rsp, transporter);
                    }
                });
            }

            @Override
            public void onError(DataException error, Transporter<?, ?> transporter) {
                if (function.isCancelled()) {
                    return;
                }
                // With no handler, or when the handler returns false, the error goes to the
                // function unchanged.
                if (errorHandler == null || !errorHandler.onNetError(error)) {
                    deliverError(function, error, transporter);
                }
            }

            @Override
            public void onProducerEvent(int eventCode) {
                function.onProducerEvent(eventCode);
            }

            @Override
            public void onCancelled() {
                // Delivered without the isCancelled check, because here cancellation is itself the
                // answer.
                function.deliver(function::onCancelled);
            }
        });
    }

    protected void writeCache(HttpFunction<T> function, byte[] raw, T rsp) {
        CacheParams entry = function.cacheEntry();
        // The memory entry's durations count from now and come from the function's expire and
        // refresh settings.
        mMemoryTransporter.write(entry, new MemoryResult(new RspCache<>(rsp,
                function.getCacheExpireTimeMillis(), function.getCacheRefreshTimeMillis())));
        // Disk is written only when the function names a cache dir and the response has a body;
        // nothing waits for the write to finish.
        if (raw != null && function.getCacheDir() != null) {
            mFileTransporter.write(entry, new FileResult(new Cache.Entry(raw)), () -> {
            });
        }
    }
}
