/*
 * Wraps whatever the memory transporter keeps under one key, which may be an RspCache or null.
 */
package com.duowan.ark.data.transporter.param;

/**
 * What the memory transporter holds for one key (an RspCache, or null when nothing is kept).
 */
public class MemoryResult extends Result<Object> {
    public MemoryResult(Object rsp) {
        super(rsp);
    }
}
