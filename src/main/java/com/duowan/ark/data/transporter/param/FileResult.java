/*
 * Wraps a Cache.Entry as the result of a disk read or write; mRsp is null when nothing is stored.
 */
package com.duowan.ark.data.transporter.param;

import com.duowan.ark.http.Cache;

/**
 * A cache entry read from or written to disk; null when there is none.
 */
public class FileResult extends Result<Cache.Entry> {
    public FileResult(Cache.Entry entry) {
        super(entry);
    }
}
