/*
 * Delivers the cached answer, if there is one, and always sends the request as well. With a hit,
 * onResponse can therefore be called twice, first with fromCache = true and then with false.
 */
package com.duowan.ark.http.v2.cachestrategy;

import com.duowan.ark.http.v2.HttpFunction;

/**
 * The cached answer (if any) at once, then the network's.
 */
public class CacheThenNet<T> extends BaseNetworkStrategy<T> {
    @Override
    public void execute(final HttpFunction<T> function) {
        readCache(function, (rsp, transporter) -> {
            if (rsp != null) {
                deliverCache(function, rsp, transporter);
            }
            // Runs after any cache hit and also on a miss; the callback's thread depends on
            // whether memory or disk answered.
            readNet(function, null);
        });
    }
}
