package app.core;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.util.LruCache;
import android.util.SparseArray;
import android.view.View;

import java.util.Map;

/**
 * Keeps the saved view hierarchy state of item views, keyed by their position.
 * <p/>
 * Modes: 0 caches nothing, 1 and 3 keep the states without a size limit,
 * 2 keeps them in an LRU cache of maxSize entries.
 */
public class ViewStateCache {
    /**
     * Null in mode 0 and in unknown modes, so every method that uses it checks for null first.
     */
    public LruCache<String, SparseArray<Parcelable>> cache;
    public int mode = 0;
    public int maxSize = 100;

    public static String keyFor(int position) {
        return Integer.toString(position);
    }

    /**
     * Apply the mode and cache if necessary
     */
    public void applyMode() {
        switch (mode) {
            case 2:
                // Mode 2 needs a positive size; zero or less throws here, also from setMaxSize.
                if (maxSize <= 0) {
                    throw new IllegalArgumentException();
                }

                // The cache is rebuilt only when the limit changes, and rebuilding drops every
                // saved state.
                if (cache == null || cache.maxSize() != maxSize) {
                    cache = new LruCache<>(maxSize);
                }
                break;
            case 1:
            case 3:
                // no size limit
                if (cache == null || cache.maxSize() != Integer.MAX_VALUE) {
                    // Integer.MAX_VALUE as the LruCache limit means entries are never evicted for
                    // size.
                    cache = new LruCache<>(Integer.MAX_VALUE);
                }
                break;
            case 0:
            default:
                cache = null;
        }
    }

    public void clear() {
        if ( cache != null ) {
            cache.evictAll();
        }
    }

    public final int getMaxSize() {
        return this.maxSize;
    }

    /**
     * Returns the current cache mode
     */
    public final int getMode() {
        return this.mode;
    }

    public final void restoreFromBundle(Bundle bundle) {
        if (cache == null || bundle == null) {
            return;
        }

        // Entries not in the bundle are dropped; each bundle key becomes a cache key as it is.
        cache.evictAll();
        for (String key : bundle.keySet()) {
            cache.put(key, bundle.getSparseParcelableArray(key));
        }
    }

    /**
     * Restores the view state, removing it from the cache.
     *
     * @param v the view to restore the state of the given position into
     */
    public final void restoreViewState( View v, int position) {
        if (cache == null) return;

        String key = keyFor(position);
        // Removed rather than read, so a state is restored into a view at most once.
        SparseArray<Parcelable> state = cache.remove(key);
        if (state != null) {
            v.restoreHierarchyState(state);
        }
    }

    public void removeViewState(int position) {
        if ( cache == null || cache.size() == 0 ) return;
        String key = keyFor(position);
        cache.remove(key);
    }

    public final Bundle saveAllToBundle() {
        // Returns null, not an empty bundle, when nothing is cached.
        if ( cache == null || cache.size() == 0 ) return null;

        Map<String,SparseArray<Parcelable>> snapshot = cache.snapshot();
        Bundle bundle = new Bundle();

        for( Map.Entry< String,SparseArray<Parcelable>> s : snapshot.entrySet() ) {
            bundle.putSparseParcelableArray(s.getKey(), s.getValue());
        }
        return bundle;
    }

    /**
     * Updates the view state to either evict it from the cache (mode 1)
     * or to save it for the adapter position (modes 2 and 3).
     */
    public final void updateViewState(View viewToCache, int position) {
        // Mode 1 discards a position's state when the view is updated, instead of keeping it.
        switch ( mode ) {
            case 0:
                break;
            case 1:
                removeViewState( position );
                break;
            case 2:
            case 3:
                saveViewState( viewToCache, position);
                break;
        }
    }

    public final Bundle saveViewStateToBundle( Bundle outBState, View viewToCache, int position) {
        // Writes straight into the bundle, bypassing the cache; a null bundle is created once
        // there is something to store.
        if (mode == 0) return outBState;

        final String key = keyFor(position);
        SparseArray<Parcelable> state = new SparseArray<>();
        viewToCache.saveHierarchyState( state );
        if (outBState == null) {
            outBState = new Bundle();
        }
        outBState.putSparseParcelableArray(key, state);

        return outBState;
    }

    /**
     * Saves the state of the passed View into this cache.
     */
    public final void saveViewState( View viewToCache, int position) {
        if (cache == null) return;
        final String key = keyFor(position);

        SparseArray<Parcelable> state = new SparseArray<>();
        viewToCache.saveHierarchyState( state );
        // A later save for the same position replaces the earlier state; in mode 2 the least
        // recently used entry is evicted when full.
        cache.put(key, state);
    }

    public final void setMaxSize(int size) {
        this.maxSize = size;
        applyMode();
    }

    public final void setMode(int mode) {
        this.mode = mode;
        applyMode();
    }
}
