/*
 * Converts between the memory store's result and a response by wrapping it in RspCache on the way
 * in and unwrapping it on the way out.
 */
package com.duowan.ark.data.parser;

import com.dallevex.mtp.data.exception.ParseException;
import com.duowan.ark.data.transporter.param.MemoryResult;
import com.duowan.ark.http.v2.RspCache;

/**
 * Unwraps the value kept in memory; an expired or missing entry reads as null.
 */
public class MemoryParser<Rsp> extends Parser<MemoryResult, Rsp> {

    @Override
    @SuppressWarnings("unchecked")
    public Rsp decode(MemoryResult result) throws ParseException {
        // An empty MemoryResult from a miss, or anything that is not an RspCache, reads as no
        // data.
        if (result == null || !(result.mRsp instanceof RspCache)) {
            return null;
        }
        RspCache<Rsp> cache = (RspCache<Rsp>) result.mRsp;
        return cache.isEmpty() ? null : cache.data;
    }

    @Override
    public MemoryResult encode(Rsp rsp) throws ParseException {
        // Wraps with Long.MAX_VALUE for both time arguments of RspCache.
        return new MemoryResult(new RspCache<>(rsp, Long.MAX_VALUE, Long.MAX_VALUE));
    }
}
