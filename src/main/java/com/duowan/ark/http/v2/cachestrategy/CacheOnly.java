/*
 * Never touches the network: it delivers the cached answer, or CacheNotFoundError with fromCache =
 * true when nothing usable is cached.
 */
package com.duowan.ark.http.v2.cachestrategy;

import com.duowan.ark.http.v2.HttpFunction;

/**
 * The cached answer only; CacheNotFoundError when there is none.
 */
public class CacheOnly<T> extends BaseNetworkStrategy<T> {
    @Override
    public void execute(final HttpFunction<T> function) {
        readCache(function, (rsp, transporter) -> {
            if (rsp != null) {
                deliverCache(function, rsp, transporter);
            } else {
                deliverCacheNotFound(function);
            }
        });
    }
}
