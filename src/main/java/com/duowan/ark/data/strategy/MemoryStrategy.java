/*
 * Strategy with a single transporter, MemoryTransporter, so every instance reads and writes the
 * same process-wide map by cache key.
 */
package com.duowan.ark.data.strategy;

import com.duowan.ark.data.transporter.MemoryTransporter;
import com.duowan.ark.data.transporter.param.MemoryParams;
import com.duowan.ark.data.transporter.param.MemoryResult;

/**
 * Keeps the data in the process memory only.
 */
public class MemoryStrategy<Rsp> extends SingleStrategy<MemoryParams, MemoryResult, Rsp> {

    public MemoryStrategy() {
        super(new MemoryTransporter());
    }
}
