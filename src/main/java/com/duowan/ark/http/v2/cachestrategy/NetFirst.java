/*
 * Tries the network first; the handler it passes turns a network failure into a cache read and
 * returns true, so readNet delivers nothing itself. A cached answer is delivered when found;
 * otherwise the original network error is delivered.
 */
package com.duowan.ark.http.v2.cachestrategy;

import com.duowan.ark.http.v2.HttpFunction;

/**
 * The network first; when it fails, the cached answer if there is one, else the network's error.
 */
public class NetFirst<T> extends BaseNetworkStrategy<T> {
    @Override
    public void execute(final HttpFunction<T> function) {
        readNet(function, error -> {
            readCache(function, (rsp, transporter) -> {
                if (rsp != null) {
                    deliverCache(function, rsp, transporter);
                } else {
                    // Naming the function's executor, an HttpTransporter, makes this error arrive
                    // with fromCache = false.
                    deliverError(function, error, function.getFunctionExecutor());
                }
            });
            return true;
        });
    }
}
