/*
 * Null-tolerant wrappers over List operations. Each runs one list call in try/catch, reports any
 * Exception to ArkUtils.crashIfDebug with TAG, and then returns a caller default or a fixed
 * fallback such as false, -1, null or an empty iterator. Positional calls thus treat a bad index
 * like a missing element. Views such as subList stay backed by the original list.
 */
package com.raldavex.collections;

import com.duowan.ark.ArkUtils;
import com.raldavex.extra.EmptyIterator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * Easy to avoid exception
 */
public class ListEx {

    public static final String TAG = "ListEx";

    /**
     * Null and empty both count as empty, so callers can skip a null check before isEmpty.
     */
    public static boolean empty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static <E, C extends List<E>> boolean add(C list, E e) {
        boolean ret = false;
        try {
            ret = list.add(e);
        } catch (Exception ex) {
            ArkUtils.crashIfDebug(TAG, ex);
        }
        return ret;
    }


    /**
     * Returns e when list is null or index is outside 0..size()-1. A null element at a valid index
     * is returned as null.
     */
    public static <E, C extends List<E>> E get(C list, int index, E e) {
        E ret = e;
        try {
            ret = list.get(index);
        } catch (Exception ex) {
            ArkUtils.crashIfDebug(TAG, ex);
        }
        return ret;
    }

    /**
     * Returns the element that was replaced, or null on failure. A null result cannot be told
     * apart from replacing a stored null.
     */
    public static <E, C extends List> E set(C list, int index, E element) {
        E ret = null;
        try {
            ret = (E) list.set(index, element);
        } catch (Exception ex) {
            ArkUtils.crashIfDebug(TAG, ex);
        }
        return ret;
    }

    public static <E, C extends List<E>> void add(C list, int index, E element) {
        try {
            list.add(index, element);
        } catch (Exception ex) {
            ArkUtils.crashIfDebug(TAG, ex);
        }
    }

    /**
     * With an int argument, Java picks this index overload over remove(list, e) without boxing. On
     * a List<Integer>, passing 1 removes position 1; pass Integer.valueOf(1) to remove the value.
     */
    public static <E, C extends List<E>> E remove(C list, int index) {
        E ret = null;
        try {
            ret = list.remove(index);
        } catch (Exception ex) {
            ArkUtils.crashIfDebug(TAG, ex);
        }
        return ret;
    }

    public static <E, C extends List<E>> boolean remove(C list, E e) {
        boolean ret = false;
        try {
            ret = list.remove(e);
        } catch (Exception ex) {
            ArkUtils.crashIfDebug(TAG, ex);
        }
        return ret;
    }

    /**
     * A failure yields -1, the same as not found.
     */
    public static <C extends List> int indexOf(C list, Object o) {
        int ret = -1;
        try {
            ret = list.indexOf(o);
        } catch (Exception ex) {
            ArkUtils.crashIfDebug(TAG, ex);
        }
        return ret;
    }

    public static <C extends List> int lastIndexOf(C list, Object o) {
        int ret = -1;
        try {
            ret = list.lastIndexOf(o);
        } catch (Exception ex) {
            ArkUtils.crashIfDebug(TAG, ex);
        }
        return ret;
    }

    public static <C extends List> void clear(C list) {
        try {
            list.clear();
        } catch (Exception ex) {
            ArkUtils.crashIfDebug(TAG, ex);
        }
    }

    /**
     * Passes defEmptyArray to List.toArray. That call fills defEmptyArray when its length is at
     * least size(), and otherwise allocates a new array of the same runtime type. array is
     * returned only if the call throws. Example: three items and a zero-length String[] give a new
     * String[3].
     */
    public static <T, C extends List> T[] toArray(C list, T[] defEmptyArray, T[] array) {
        try {
            return (T[]) list.toArray(defEmptyArray);
        } catch (Exception e) {
            ArkUtils.crashIfDebug(TAG, e);
        }
        return array;
    }

    public static <C extends List> boolean contains(C list, Object e) {
        try {
            return list.contains(e);
        } catch (Exception ex) {
            ArkUtils.crashIfDebug(TAG, ex);
        }
        return false;
    }

    /**
     * def is the result on failure, since false from addAll already means the list did not change.
     */
    public static <C extends List> boolean addAll(C list, Collection collection, boolean def) {
        try {
            return list.addAll(collection);
        } catch (Exception e) {
            ArkUtils.crashIfDebug(TAG, e);
        }
        return def;
    }

    public static <C extends List> void addAll(C list, Collection collection) {
        try {
            list.addAll(collection);
        } catch (Exception e) {
            ArkUtils.crashIfDebug(TAG, e);
        }
    }

    /**
     * Inserts at location and shifts later elements right. location must be within 0..size():
     * size() appends, while size()+1 fails and returns def.
     */
    public static <C extends List> boolean addAll(C list, int location, Collection collection, boolean def) {
        try {
            return list.addAll(location, collection);
        } catch (Exception e) {
            ArkUtils.crashIfDebug(TAG, e);
        }
        return def;
    }

    public static <C extends List> void addAll(C list, int location, Collection collection) {
        try {
            list.addAll(location, collection);
        } catch (Exception e) {
            ArkUtils.crashIfDebug(TAG, e);
        }
    }

    /**
     * Unlike iterator, a failure here returns null, so callers must check the result before use.
     */
    @SuppressWarnings("wait")
    public static <C extends List> ListIterator listIterator(C list, int index) {
        try {
            return list.listIterator(index);
        } catch (Exception e) {
            ArkUtils.crashIfDebug(TAG, e);
        }
        return null;
    }

    public static <E, C extends List<E>> Iterator<E> iterator(C list) {
        try {
            return list.iterator();
        } catch (Exception ex) {
            ArkUtils.crashIfDebug(TAG, ex);
        }
        return EmptyIterator.emptyIterator();
    }

    /**
     * The result is a view backed by list, and writes go through both ways. A structural change
     * made to list outside the view, such as add, leaves the view's behaviour undefined.
     */
    public static <E, C extends List<E>> List<E> subList(C list, int start, int end, ArrayList<E> def) {
        try {
            return list.subList(start, end);
        } catch (Exception ex) {
            ArkUtils.crashIfDebug(TAG, ex);
        }
        return def;
    }

    /**
     * Copies the range into a new ArrayList, so the result stays usable after list changes. start
     * is inclusive and end is exclusive.
     */
    public static <E, C extends List<E>> ArrayList<E> subListCopy(C list, int start, int end, ArrayList<E> def) {
        try {
            return new ArrayList<E>(list.subList(start, end));
        } catch (Exception ex) {
            ArkUtils.crashIfDebug(TAG, ex);
        }
        return def;
    }

    /**
     * false on failure matches the value returned when nothing was removed.
     */
    public static <C extends List> boolean retainAll(C list, Collection collection) {
        try {
            return list.retainAll(collection);
        } catch (Exception ex) {
            ArkUtils.crashIfDebug(TAG, ex);
        }
        return false;
    }

    public static <C extends List> boolean removeAll(C list, Collection collection, boolean def) {
        try {
            return list.removeAll(collection);
        } catch (Exception ex) {
            ArkUtils.crashIfDebug(TAG, ex);
        }
        return def;
    }

    public static <C extends List> boolean containsAll(C list, Collection collection, boolean def) {
        try {
            return list.containsAll(collection);
        } catch (Exception ex) {
            ArkUtils.crashIfDebug(TAG, ex);
        }
        return def;
    }

    /**
     * Removes indexes from fromIndex up to but not including toIndex by clearing a subList view.
     * Example: [a, b, c, d] with 1 and 3 leaves [a, d]. A fromIndex greater than toIndex throws
     * inside and leaves the list as it was.
     */
    public static <C extends List> void removeRange(C list, int fromIndex, int toIndex) {
        try {
            list.subList(fromIndex, toIndex).clear();
        } catch (Exception ex) {
            ArkUtils.crashIfDebug(TAG, ex);
        }
    }
}
