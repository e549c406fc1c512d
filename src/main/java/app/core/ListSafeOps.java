/*
 * Wraps single List operations so a failing call is reported through ArkUtils.crashIfDebug under
 * the tag "ListEx" and then answered with a fallback instead of propagating. All methods but empty
 * catch Exception around one list call; the fallback is false, -1, null, an empty iterator or the
 * caller's defaultVal, depending on the method. A null list is handled the same way, as the
 * NullPointerException thrown by the call.
 */
package app.core;

import androidx.annotation.NonNull;

import com.duowan.ark.ArkUtils;
import com.raldavex.extra.EmptyIterator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import org.jetbrains.annotations.NotNull;

/** Hides {@link IndexOutOfBoundsException}, {@link java.util.ConcurrentModificationException} and {@link NullPointerException}. */
public class ListSafeOps {

    /**
     * Failure returns false, the same answer as a list that refused the item.
     */
    public static <E, C extends List<E>> boolean add(@NotNull C list, E item) {
        try {
            return list.add(item);
        } catch (Exception ex) {
            ArkUtils.crashIfDebug(TAG, ex);
        }

        return false;
    }

    /**
     * With a bad index, for example 5 on a three-element list, nothing is inserted and no error
     * reaches the caller.
     */
    public static <E, C extends List<E>> void add(@NotNull C list, int index, E item) {
        try {
            list.add(index, item);
        } catch (Exception ex) {
            ArkUtils.crashIfDebug(TAG, ex);
        }
    }

    public static <C extends List> void addAll(@NotNull C list, Collection c) {
        try {
            list.addAll(c);
        } catch (Exception ex) {
            ArkUtils.crashIfDebug(TAG, ex);
        }
    }

    /**
     * The defaultVal overloads let the caller choose what a failure returns, while the void
     * versions give no sign of it.
     */
    public static <C extends List> boolean addAll(@NotNull C list, Collection c, boolean defaultVal) {
        try {
            return list.addAll(c);
        } catch (Exception ex) {
            ArkUtils.crashIfDebug(TAG, ex);
        }

        return defaultVal;
    }

    public static <C extends List> boolean addAll(@NotNull C list, int index, @NonNull Collection c, boolean defaultVal) {
        try {
            return list.addAll(index, c);
        } catch (Exception ex) {
            ArkUtils.crashIfDebug(TAG, ex);
        }

        return defaultVal;
    }

    public static <C extends List> void addAll(@NotNull C list, int index, @NonNull Collection c) {
        try {
            list.addAll(index, c);
        } catch (Exception ex) {
            ArkUtils.crashIfDebug(TAG, ex);
        }
    }

    public static <C extends List> void clear(@NotNull C list) {
        try {
            list.clear();
        } catch (Exception ex) {
            ArkUtils.crashIfDebug(TAG, ex);
        }
    }

    public static <C extends List> boolean contains(@NotNull C list, Object o) {
        try {
            return list.contains(o);
        } catch (Exception ex) {
            ArkUtils.crashIfDebug(TAG, ex);
        }

        return false;
    }

    public static <C extends List> boolean containsAll(@NotNull C list, Collection c, boolean defaultVal) {
        try {
            return list.containsAll(c);
        } catch (Exception ex) {
            ArkUtils.crashIfDebug(TAG, ex);
        }

        return defaultVal;
    }

    /**
     * Null counts as empty, so null and an empty collection both give true.
     */
    public static boolean empty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    /**
     * Example: index 5 on a three-element list throws IndexOutOfBoundsException, which is caught,
     * so defaultVal comes back.
     */
    public static <E, C extends List<E>> E get(@NotNull C list, int index, E defaultVal) {
        try {
            return list.get(index);
        } catch (Exception ex) {
            ArkUtils.crashIfDebug(TAG, ex);
        }

        return defaultVal;
    }

    public static <C extends List> int indexOf(@NotNull C list, Object item) {
        try {
            return list.indexOf(item);
        } catch (Exception ex) {
            ArkUtils.crashIfDebug(TAG, ex);
        }

        // A failure returns -1, the same as not found.
        return -1;
    }

    public static <E, C extends List<E>> Iterator<E> iterator(@NonNull C list) {
        try {
            return list.iterator();
        } catch (Exception ex) {
            ArkUtils.crashIfDebug(TAG, ex);
        }

        // An empty iterator lets callers loop without a null check, unlike listIterator, which
        // returns null on failure.
        return EmptyIterator.emptyIterator();
    }

    public static <C extends List> int lastIndexOf(@NotNull C list, Object item) {
        try {
            return list.lastIndexOf(item);
        } catch (Exception ex) {
            ArkUtils.crashIfDebug(TAG, ex);
        }

        // Like indexOf, a failure returns -1, the same as not found.
        return -1;
    }

    public static <C extends List> ListIterator listIterator(@NotNull C list, int index) {
        try {
            return list.listIterator(index);
        } catch (Exception ex) {
            ArkUtils.crashIfDebug(TAG, ex);
        }

        return null;
    }

    public static <E, C extends List<E>> boolean remove(@NotNull C list, E item) {
        try {
            return list.remove(item);
        } catch (Exception ex) {
            ArkUtils.crashIfDebug(TAG, ex);
        }

        return false;
    }

    /**
     * An int argument picks this index version even for a List of Integer, because it matches
     * without boxing; pass an Integer object to remove by value. A null result cannot tell failure
     * from a removed null element.
     */
    public static <E, C extends List<E>> E remove(@NotNull C list, int index) {
        try {
            return list.remove(index);
        } catch (Exception ex) {
            ArkUtils.crashIfDebug(TAG, ex);
        }

        return null;
    }

    public static <C extends List> boolean removeAll(@NotNull C list, Collection c, boolean defaultVal) {
        try {
            return list.removeAll(c);
        } catch (Exception ex) {
            ArkUtils.crashIfDebug(TAG, ex);
        }

        return defaultVal;
    }

    public static <C extends List> void removeRange(@NotNull C list, int fromIndex, int toIndex) {
        try {
            // Clears the half-open range through a subList view: fromIndex 1 and toIndex 3 on [a,
            // b, c, d] leave [a, d].
            list.subList(fromIndex, toIndex).clear();
        } catch (Exception ex) {
            ArkUtils.crashIfDebug(TAG, ex);
        }
    }

    public static <C extends List> boolean retainAll(@NotNull C list, Collection c) {
        try {
            return list.retainAll(c);
        } catch (Exception ex) {
            ArkUtils.crashIfDebug(TAG, ex);
        }

        return false;
    }

    public static <E, C extends List> E set(@NotNull C list, int index, E item) {
        try {
            // Returns the element previously at index; the cast is unchecked because C is a raw
            // List.
            return (E) list.set(index, item);
        } catch (Exception ex) {
            ArkUtils.crashIfDebug(TAG, ex);
        }

        return null;
    }

    public static <E, C extends List<E> > List<E> subList(@NotNull C list, int fromIndex, int toIndex, ArrayList<E> defaultVal) {
        try {
            // The result is a view backed by list, so structural changes to list afterwards make
            // the view throw ConcurrentModificationException; use subListCopy when the range must
            // outlive such changes.
            return list.subList(fromIndex, toIndex);
        } catch (Exception ex) {
            ArkUtils.crashIfDebug(TAG, ex);
        }

        return defaultVal;
    }

    /** Always creates a new list. */
    public static <E, C extends List<E> > ArrayList<E> subListCopy(@NotNull C list, int fromIndex, int toIndex, ArrayList<E> defaultVal) {
        try {
            return new ArrayList<E>(list.subList(fromIndex, toIndex));
        } catch (Exception ex) {
            ArkUtils.crashIfDebug(TAG, ex);
        }

        return defaultVal;
    }

    public static <T, C extends List> T[] toArray(final @NotNull C list, T[] a, final T[] defaultVal) {
        try {
            // Follows List.toArray(T[]): a large enough a is filled and returned, otherwise a new
            // array of the same type is made; an incompatible element type or a null a ends in
            // defaultVal.
            return (T[]) list.toArray(a);
        } catch (Exception ex) {
            ArkUtils.crashIfDebug(TAG, ex);
        }

        return defaultVal;
    }

    /**
     * Tag passed to every crashIfDebug report in this class.
     */
    private static final String TAG = "ListEx";
}
