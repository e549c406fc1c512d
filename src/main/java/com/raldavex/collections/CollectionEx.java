/*
 * Wraps add, clear, remove, contains and iterator on any Collection, so that an exception goes to
 * ArkUtils.crashIfDebug instead of the caller. Examples are a null collection, or an
 * UnsupportedOperationException from an unmodifiable one.
 */
package com.raldavex.collections;

import com.duowan.ark.ArkUtils;
import com.raldavex.extra.EmptyIterator;

import java.util.Collection;
import java.util.Iterator;

public class CollectionEx {

    private static final String TAG = "CollectionEx";

    /**
     * Returns false on failure. add also returns false when a set already holds e, so false alone
     * does not mean an error.
     */
    public static <E, C extends Collection<E>> boolean add(C collection, E e) {
        boolean ret = false;
        try {
            ret = collection.add(e);
        } catch (Exception err) {
            ArkUtils.crashIfDebug(TAG, err);
        }
        return ret;
    }

    public static <C extends Collection> void clear(C collection) {
        try {
            collection.clear();
        } catch (Exception err) {
            ArkUtils.crashIfDebug(TAG, err);
        }
    }

    public static <E, C extends Collection<E>> boolean remove(C collection, E e) {
        boolean ret = false;
        try {
            ret = collection.remove(e);
        } catch (Exception err) {
            ArkUtils.crashIfDebug(TAG, err);
        }
        return ret;
    }

    public static <C extends Collection> boolean contains(C collection, Object e) {
        try {
            return collection.contains(e);
        } catch (Exception ex) {
            ArkUtils.crashIfDebug(TAG, ex);
        }
        return false;
    }


    /**
     * Falls back to an empty iterator rather than null, so loops over the result run zero times
     * when the collection is null.
     */
    @SuppressWarnings(value = {"wait", "rawtypes"})
    public static <C extends Collection> Iterator iterator(C collection) {
        try {
            return collection.iterator();
        } catch (Exception ex) {
            ArkUtils.crashIfDebug(TAG, ex);
        }
        return EmptyIterator.emptyIterator();
    }
}
