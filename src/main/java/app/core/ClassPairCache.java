/*
 * Thread-safe cache from a pair of resource class and transcode class to a list of classes. get
 * reuses one mutable key so that a lookup need not allocate, while put always stores a fresh key.
 */
package app.core;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;

import com.bumptech.glide.util.MultiClassKey;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class ClassPairCache {

    public final AtomicReference<MultiClassKey> lastKey = new AtomicReference<>();
    public final ArrayMap<MultiClassKey, List<Class<?>>> cache = new ArrayMap<>();

    @Nullable
    public List<Class<?>> get(@NonNull Class<?> resourceClass, @NonNull Class<?> transcodeClass) {
        // Taking the key and leaving null means two threads never change the same key; a
        // concurrent second caller allocates its own.
        MultiClassKey key = lastKey.getAndSet(null);

        if (key == null) {
            key = new MultiClassKey(resourceClass, transcodeClass);
        } else {
            key.set(resourceClass, transcodeClass);
        }

        final List<Class<?>> result;
        synchronized (cache) {
            result = cache.get(key);
        }
        // Hands the key back for reuse; it is never stored in the map. The result is null when the
        // pair has no entry.
        lastKey.set(key);
        return result;
    }

    public void put(
            @NonNull Class<?> resourceClass,
            @NonNull Class<?> transcodeClass,
            @NonNull List<Class<?>> transformations) {
        synchronized (cache) {
            // A new key is needed because a stored key must keep its hash; storing lastKey would
            // let later get calls change it inside the map.
            cache.put(
                    new MultiClassKey(resourceClass, transcodeClass), transformations);
        }
    }
}
