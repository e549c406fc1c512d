/*
 * Contract for an in-memory store of Glide resources keyed by CacheKey, with size reporting, a
 * size multiplier, bulk clearing, level-based trimming and a listener told about removed
 * resources.
 */
package app.core;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.load.engine.Resource;

public interface MemoryCache {
    void setResourceRemovedListener(@NonNull ResourceRemovedListener listener);

    void setSizeMultiplier(float multiplier);

    long getMaxSize();

    long getCurrentSize();

    @Nullable
    Resource<?> put(@NonNull CacheKey key, @Nullable Resource<?> resource);

    @Nullable
    Resource<?> remove(@NonNull CacheKey key);

    void clearMemory();

    void trimMemory(int level);

    public interface ResourceRemovedListener {
        void onResourceRemoved(@NonNull Resource<?> resource);
    }
}
