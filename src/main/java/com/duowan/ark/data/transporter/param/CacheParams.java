package com.duowan.ark.data.transporter.param;

/**
 * Parameters of the two-level (memory, then disk) cache.
 */
public interface CacheParams extends FileParams, MemoryParams {
}
