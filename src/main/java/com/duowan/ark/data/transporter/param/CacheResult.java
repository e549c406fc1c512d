/*
 * Wraps a Cache.Entry as the result a cache strategy and a cached function pass between them.
 */
package com.duowan.ark.data.transporter.param;

import com.duowan.ark.http.Cache;

/**
 * A cache entry handed between the cache strategy and a cached function.
 */
public class CacheResult extends Result<Cache.Entry> {
    public CacheResult(Cache.Entry entry) {
        super(entry);
    }
}
