/*
 * Static wrappers around Queue and BlockingQueue methods that catch any exception a call throws
 * and pass it to ArkUtils.crashIfDebug with the tag "QueueEx". They then return a neutral value
 * instead. That is false for boolean methods, null for element lookups, the iterator and typed
 * toArray, 0 for size, and an empty array for untyped toArray. Callers cannot tell a failed call
 * from a genuine false, null or empty result. A null queue argument lands in the same catch, since
 * its NullPointerException is an Exception.
 */
package app.core;

import androidx.annotation.NonNull;

import com.duowan.ark.ArkUtils;

import java.util.Collection;
import java.util.Iterator;
import java.util.Queue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

public class QueueSafe {

    public static <E, Q extends Queue<E>> boolean add(@NotNull Q q, E e) {
        try {
            // A full bounded queue makes add throw IllegalStateException; here that is reported
            // and false comes back, just as offer would return.
            return q.add(e);
        } catch (Exception tr) {
            ArkUtils.crashIfDebug("QueueEx", tr);
            return false;
        }
    }

    public static <E, Q extends Queue<E>> boolean addAll(@NotNull Q q, @NonNull Collection<? extends E> collection) {
        try {
            return q.addAll(collection);
        } catch (Exception tr) {
            ArkUtils.crashIfDebug("QueueEx", tr);
            return false;
        }
    }

    public static <E, Q extends Queue<E>> void clear(@NotNull Q q) {
        try {
            q.clear();
        } catch (Exception tr) {
            ArkUtils.crashIfDebug("QueueEx", tr);
        }
    }

    public static <E, Q extends Queue<E>> boolean contains(@NotNull Q q, E e) {
        try {
            return q.contains(e);
        } catch (Exception tr) {
            ArkUtils.crashIfDebug("QueueEx", tr);
            return false;
        }
    }

    public static <E, Q extends Queue<E>> boolean containsAll(@NotNull Q q, @NonNull Collection<?> collection) {
        try {
            return q.containsAll(collection);
        } catch (Exception tr) {
            ArkUtils.crashIfDebug("QueueEx", tr);
            return false;
        }
    }

    public static <E, Q extends Queue<E>> E element(@NotNull Q q) {
        try {
            // element and remove() throw on an empty queue. Here they return null, like peek and
            // poll, so an empty queue and a failure look alike.
            return q.element();
        } catch (Exception tr) {
            ArkUtils.crashIfDebug("QueueEx", tr);
            return null;
        }
    }

    public static <E, Q extends Queue<E>> boolean isEmpty(@NotNull Q q) {
        try {
            return q.isEmpty();
        } catch (Exception tr) {
            ArkUtils.crashIfDebug("QueueEx", tr);
            // A failure here reports false, meaning "not empty", while size reports 0 for the same
            // failure.
            return false;
        }
    }

    public static <E, Q extends Queue<E>> Iterator<E> iterator(@NotNull Q q) {
        try {
            return q.iterator();
        } catch (Exception tr) {
            ArkUtils.crashIfDebug("QueueEx", tr);
            // Null comes back on failure, so callers must check before iterating.
            return null;
        }
    }

    public static <E, Q extends Queue<E>> boolean offer(@NotNull Q q, E e) {
        try {
            return q.offer(e);
        } catch (Exception tr) {
            ArkUtils.crashIfDebug("QueueEx", tr);
            return false;
        }
    }

    public static <E, Q extends Queue<E>> E peek(@NotNull Q q) {
        try {
            return q.peek();
        } catch (Exception tr) {
            ArkUtils.crashIfDebug("QueueEx", tr);
            return null;
        }
    }

    public static <E, Q extends Queue<E>> E poll(@NotNull Q q) {
        try {
            return q.poll();
        } catch (Exception tr) {
            ArkUtils.crashIfDebug("QueueEx", tr);
            return null;
        }
    }

    public static <E, Q extends Queue<E>> E remove(@NotNull Q q) {
        try {
            return q.remove();
        } catch (Exception tr) {
            ArkUtils.crashIfDebug("QueueEx", tr);
            return null;
        }
    }

    public static <E, Q extends Queue<E>> boolean remove(@NotNull Q q, Object o) {
        try {
            return q.remove(o);
        } catch (Exception tr) {
            ArkUtils.crashIfDebug("QueueEx", tr);
            return false;
        }
    }

    public static <E, Q extends Queue<E>> boolean removeAll(@NotNull Q q, @NonNull Collection<?> collection) {
        try {
            return q.removeAll(collection);
        } catch (Exception tr) {
            ArkUtils.crashIfDebug("QueueEx", tr);
            return false;
        }
    }

    public static <E, Q extends Queue<E>> boolean retainAll(@NotNull Q q, @NonNull Collection<?> collection) {
        try {
            return q.retainAll(collection);
        } catch (Exception tr) {
            ArkUtils.crashIfDebug("QueueEx", tr);
            return false;
        }
    }

    public static <E, Q extends Queue<E>> int size(@NotNull Q q) {
        try {
            return q.size();
        } catch (Exception tr) {
            ArkUtils.crashIfDebug("QueueEx", tr);
            // Zero on failure, indistinguishable from a truly empty queue.
            return 0;
        }
    }

    public static <E, Q extends Queue<E>> Object[] toArray(@NotNull Q q) {
        try {
            return q.toArray();
        } catch (Exception tr) {
            ArkUtils.crashIfDebug("QueueEx", tr);
            // A fresh zero-length array on failure, so callers can still loop over the result.
            return new Object[0];
        }
    }

    public static <E, Q extends Queue<E>> E[] toArray(@NotNull Q q, @NonNull E[] array) {
        try {
            return q.toArray(array);
        } catch (Exception tr) {
            ArkUtils.crashIfDebug("QueueEx", tr);
            // Unlike the no-argument toArray, this returns null on failure rather than an empty
            // array.
            return null;
        }
    }


    /**
     * Only for BlockingQueue. An interrupt during the wait throws InterruptedException, which is
     * caught like any other error: null is returned and the thread's interrupt flag stays cleared.
     */
    public static <E, Q extends BlockingQueue<E>> E poll(@NotNull Q q, long timeout, TimeUnit unit) {
        try {
            return q.poll(timeout, unit);
        } catch (Exception tr) {
            ArkUtils.crashIfDebug("QueueEx", tr);
            return null;
        }
    }

}
