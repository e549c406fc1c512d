/*
 * Finds a value kept in memory by a single string key.
 */
package com.duowan.ark.data.transporter.param;

/**
 * Locates a value kept in memory.
 */
public interface MemoryParams extends Params {
    String getCacheKey();
}
