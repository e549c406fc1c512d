/*
 * Wraps the Collection add, clear, contains, iterator and remove calls in try/catch. Any
 * exception, including the NullPointerException from a null collection, is passed to
 * ArkUtils.crashIfDebug with the tag "CollectionEx". The method then returns a default: false for
 * the boolean calls, and an empty iterator for iterator.
 */
package app.core;

import androidx.annotation.NonNull;

import com.duowan.ark.ArkUtils;
import com.raldavex.extra.EmptyIterator;

import java.util.Collection;
import java.util.Iterator;

import org.jetbrains.annotations.NotNull;

public class SafeCollections {

    /**
     * Returns what collection.add returned, so a set that already holds the element gives false,
     * the same as a failure.
     */
    public static <E, C extends Collection<E>> boolean add(@NotNull C collection, E element) {
        boolean offered = false;
        try {
            offered = collection.add(element);
        } catch (Exception ex) {
            ArkUtils.crashIfDebug(COLLECTION, ex);
        }
        return offered;
    }

    public static <C extends Collection> void clear(@NotNull C collection) {
        try {
            collection.clear();
        } catch (Exception ex) {
            ArkUtils.crashIfDebug(COLLECTION, ex);
        }
    }

    public static <C extends Collection> boolean contains(@NotNull C collection,
            Object element) {
        boolean contains = false;
        try {
            contains = collection.contains(element);
        } catch (Exception ex) {
            ArkUtils.crashIfDebug(COLLECTION, ex);
        }
        return contains;
    }

    /**
     * On failure it returns an empty iterator rather than null, so callers can loop without a null
     * check.
     */
    public static <C extends Collection> Iterator iterator(@NonNull C collection) {
        Iterator itr;

        try {
            itr = collection.iterator();
        } catch (Exception ex) {
            ArkUtils.crashIfDebug(COLLECTION, ex);
            itr = EmptyIterator.emptyIterator();
        }

        return itr;
    }

    public static <E, C extends Collection<E>> boolean remove(@NotNull C collection, E element) {
        boolean removed = false;
        try {
            removed = collection.remove(element);
        } catch (Exception ex) {
            ArkUtils.crashIfDebug(COLLECTION, ex);
        }
        return removed;
    }

    private static final String COLLECTION = "CollectionEx";
}
