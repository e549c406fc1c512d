/*
 * Caches Glide load paths keyed by the triple of data, resource and transcode class. A null path
 * is stored as the shared EMPTY_PATH marker, so a known absence is cached too. get borrows a
 * reusable key from keyRef rather than allocating one per lookup. put always builds a fresh key
 * because the map keeps it.
 */
package app.core;

import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;
import com.bumptech.glide.load.resource.transcode.UnitTranscoder;
import com.bumptech.glide.util.MultiClassKey;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class LoadPathCache {
    /**
     * Marker path holding one decode path with no decoders; isEmptyLoadPath checks for it by
     * equals.
     */
    public static final LoadPath<?, ?, ?> EMPTY_PATH =
            new LoadPath<Object, Object, Object>(
                    Object.class,
                    Object.class,
                    Object.class,
                    Collections.singletonList(
                            new DecodePath<>(
                                    Object.class,
                                    Object.class,
                                    Object.class,
                                    Collections.<ResourceDecoder<Object, Object>>emptyList(),
                                    new UnitTranscoder<>(),
                                    null)),
                    null);

    public final ArrayMap<MultiClassKey, LoadPath<?, ?, ?>> cache = new ArrayMap<>();
    /**
     * Holds at most one spare lookup key.
     */
    public final AtomicReference<MultiClassKey> keyRef = new AtomicReference<>();

    private MultiClassKey getKey(Class<?> dataClass, Class<?> resourceClass,
                               Class<?> transcodeClass) {
        // getAndSet(null) gives the spare key to only one caller; a concurrent caller finds null
        // and allocates its own, so no two threads mutate the same key.
        MultiClassKey key = keyRef.getAndSet(null);
        if (key == null) {
            key = new MultiClassKey();
        }
        // The three classes are overwritten in place, so a borrowed key carries nothing from its
        // previous lookup.
        key.set(dataClass, resourceClass, transcodeClass);
        return key;
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <Data, TResource, Transcode> LoadPath<Data, TResource, Transcode> get(
            Class<Data> dataClass, Class<TResource> resourceClass,
            Class<Transcode> transcodeClass) {
        MultiClassKey key = getKey(dataClass, resourceClass, transcodeClass);
        LoadPath<Data, TResource, Transcode> result;
        synchronized (cache) {
            // null here means the triple was never put; EMPTY_PATH means it was put with no path.
            result = (LoadPath<Data, TResource, Transcode>) cache.get(key);
        }
        // The key goes back to the spare slot only after the lookup, and the map never holds it,
        // so reusing it cannot change a stored entry.
        keyRef.set(key);
        return result;
    }

    public boolean isEmptyLoadPath(@Nullable LoadPath<?, ?, ?> path) {
        return EMPTY_PATH.equals(path);
    }

    public void put(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass,
                    @Nullable LoadPath<?, ?, ?> path) {
        synchronized (cache) {
            // A later put for the same triple replaces the earlier entry, since MultiClassKey is
            // used as the map key.
            cache.put(
                    new MultiClassKey(dataClass, resourceClass, transcodeClass),
                    path != null ? path : (LoadPath<?, ?, ?>) EMPTY_PATH);
        }
    }
}
