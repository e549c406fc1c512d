/*
 * Selects which cache strategy HttpFunction.execute uses; each constant matches the strategy class
 * with the same name.
 */
package com.duowan.ark.http.v2;

/**
 * How a request uses the response cache and the network.
 */
public enum CacheType {
    NetFirst,
    CacheOnly,
    NetOnly,
    CacheFirst,
    CacheThenNet
}
