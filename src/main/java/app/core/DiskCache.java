/*
 * Declares a file-based cache where entries are read by CacheKey, written through a CacheWriter
 * callback, and created by a builder.
 */
package app.core;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.File;

public interface DiskCache {

    void clear();

    /**
     * Returns null when no file is available for the key.
     */
    @Nullable
    File get(CacheKey key);

    void save(CacheKey key, CacheWriter saveCallback);

    interface CacheWriter {
        boolean write(@NonNull File file);
    }

    interface DiskCacheBuilder {
        @Nullable
        DiskCache build();
    }
}
