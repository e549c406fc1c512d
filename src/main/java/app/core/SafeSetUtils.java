/*
 * Wraps each Set operation in a try/catch. An exception thrown by the set is reported through
 * ArkUtils.crashIfDebug under the tag SetEx and replaced by a fallback value instead of reaching
 * the caller. The fallback is false for add, containsAll, remove, removeAll and retainAll, and the
 * caller's init argument for addAll and contains. It is an empty iterator for iterator and null
 * for both toArray forms, while clear does nothing further.
 */
package app.core;

import androidx.annotation.NonNull;

import com.duowan.ark.ArkUtils;
import com.raldavex.extra.EmptyIterator;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class SafeSetUtils {
    private static final String TAG = "SetEx";

    public static <E, S extends Set<E>> boolean add(@NotNull S set, E item) {
        try {
            return set.add(item);
        } catch (Exception e) {
            ArkUtils.crashIfDebug(TAG, e);
            return false;
        }
    }

    /**
     * elements is a raw Collection, so its element type is not checked at compile time. init is
     * returned when addAll throws, for example UnsupportedOperationException from an unmodifiable
     * set.
     */
    public static <E, S extends Set<E>> boolean addAll(@NotNull S set, Collection elements, boolean init) {
        try {
            return set.addAll(elements);
        } catch (Exception e) {
            ArkUtils.crashIfDebug(TAG, e);
            return init;
        }
    }

    public static <E, S extends Set<E>> void clear(@NotNull S set) {
        try {
            set.clear();
        } catch (Exception e) {
            ArkUtils.crashIfDebug(TAG, e);
        }
    }

    /**
     * Example: contains(treeSet, itemOfIncomparableType, true) returns true when the TreeSet
     * throws ClassCastException, so the result then reflects init rather than membership.
     */
    public static <E, S extends Set<E>> boolean contains(@NotNull S set, E item, boolean init) {
        try {
            return set.contains(item);
        } catch (Exception e) {
            ArkUtils.crashIfDebug(TAG, e);
            return init;
        }
    }

    public static <E, S extends Set<E>> boolean containsAll(@NotNull S set, Collection<?> elements) {
        try {
            return set.containsAll(elements);
        } catch (Exception e) {
            ArkUtils.crashIfDebug(TAG, e);
            return false;
        }
    }

    /**
     * Only creating the iterator is guarded; exceptions from hasNext or next still reach the
     * caller.
     */
    public static <E, C extends Set<E>> Iterator<E> iterator(@NonNull C collection) {
        try {
            return collection.iterator();
        } catch (Exception e) {
            ArkUtils.crashIfDebug(TAG, e);
            return EmptyIterator.emptyIterator();
        }
    }

    public static <E, S extends Set<E>> boolean remove(@NotNull S set, E item) {
        try {
            return set.remove(item);
        } catch (Exception e) {
            ArkUtils.crashIfDebug(TAG, e);
            return false;
        }
    }

    public static <E, S extends Set<E>> boolean removeAll(@NotNull S set, Collection<?> elements) {
        try {
            return set.removeAll(elements);
        } catch (Exception e) {
            ArkUtils.crashIfDebug(TAG, e);
            return false;
        }
    }

    public static <E, S extends Set<E>> boolean retainAll(@NotNull S set, Collection<?> elements) {
        try {
            return set.retainAll(elements);
        } catch (Exception e) {
            ArkUtils.crashIfDebug(TAG, e);
            return false;
        }
    }

    /**
     * Returns Object[], as Set.toArray() does; release builds return null on failure.
     */
    public static <E, S extends Set<E>> Object[] toArray(@NotNull S set) {
        try {
            return set.toArray();
        } catch (Exception e) {
            ArkUtils.crashIfDebug(TAG, e);
            return null;
        }
    }

    public static <T, S extends Set<T>> T[] toArray(@NotNull S set, T[] array) {
        try {
            // A null array takes the no-argument toArray path instead of being passed to
            // Set.toArray(T[]), which throws NullPointerException on null.
            if (array == null) {
                return (T[]) set.toArray();
            }
            return set.toArray(array);
        } catch (Exception e) {
            ArkUtils.crashIfDebug(TAG, e);
            return null;
        }
    }
}
