/*
 * Only sends the request; since execute(NetOnly) sets that cache type, readNet neither caches the
 * answer nor falls back to the cache.
 */
package com.duowan.ark.http.v2.cachestrategy;

import com.duowan.ark.http.v2.HttpFunction;

/**
 * The network only; the answer is not cached.
 */
public class NetOnly<T> extends BaseNetworkStrategy<T> {
    @Override
    public void execute(HttpFunction<T> function) {
        readNet(function, null);
    }
}
