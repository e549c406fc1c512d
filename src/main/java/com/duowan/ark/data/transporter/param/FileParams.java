/*
 * Names a disk cache entry's directory and key, plus the expiry and refresh durations given to a
 * newly written entry.
 */
package com.duowan.ark.data.transporter.param;

/**
 * Locates a cache entry on disk and says how long a new entry stays fresh and valid.
 */
public interface FileParams extends Params {
    String getCacheDir();

    String getCacheKey();

    long getCacheExpireTimeMillis();

    long getCacheRefreshTimeMillis();
}
