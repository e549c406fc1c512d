/*
 * Gives the cached answer when a usable one exists; otherwise sends the request, whose network
 * answer is cached and whose error goes straight to the function.
 */
package com.duowan.ark.http.v2.cachestrategy;

import com.duowan.ark.http.v2.HttpFunction;

/**
 * The cached answer when there is one, else the network.
 */
public class CacheFirst<T> extends BaseNetworkStrategy<T> {
    @Override
    public void execute(final HttpFunction<T> function) {
        readCache(function, (rsp, transporter) -> {
            if (rsp != null) {
                deliverCache(function, rsp, transporter);
            } else {
                readNet(function, null);
            }
        });
    }
}
