/*
 * Static helpers that let a single onNext producer run alongside terminal events coming from other
 * threads, without overlapping downstream calls. Each caller shares one AtomicInteger counter and
 * one AtomicThrowable. Terminal calls increment the counter, and only the caller that saw it at
 * zero signals. onNext claims the counter by moving it from 0 to 1, emits, then checks whether a
 * terminal call arrived meanwhile. The Subscriber and Observer overloads follow the same protocol.
 */
package app.core;

import io.reactivex.Observer;
import io.reactivex.internal.util.AtomicThrowable;

import java.util.concurrent.atomic.AtomicInteger;

import org.reactivestreams.Subscriber;
import io.reactivex.plugins.RxJavaPlugins;

public final class HalfSerializer {
    /**
     * Throws on construction, so the class is only used through its static methods.
     */
    public HalfSerializer() {
        throw new IllegalStateException("No instances!");
    }

    public static void onComplete(Subscriber<?> s, AtomicInteger wip, AtomicThrowable error) {
        if (wip.getAndIncrement() == 0) {
            Throwable ex = error.terminate();
            if (ex != null) {
                s.onError(ex);
            } else {
                s.onComplete();
            }
        }
    }

    public static void onError(Subscriber<?> s, Throwable ex, AtomicInteger wip, AtomicThrowable error) {
        // A false result means the error holder was already terminated; the late error goes to the
        // global RxJavaPlugins handler instead.
        if (error.addThrowable(ex)) {
            if (wip.getAndIncrement() == 0) {
                s.onError(error.terminate());
            }
        } else {
            RxJavaPlugins.onError(ex);
        }
    }

    public static <T> void onNext(Subscriber<? super T> s, T value, AtomicInteger wip, AtomicThrowable error) {
        // The plain get avoids a compare-and-set once a terminal call has raised the counter; in
        // that case the value is dropped.
        if (wip.get() == 0 && wip.compareAndSet(0, 1)) {
            s.onNext(value);
            // A non-zero result means a terminal call incremented during s.onNext, so this thread
            // delivers it. Example: 1, a terminal call makes it 2, the decrement leaves 1, and the
            // stored outcome is signalled here.
            if (wip.decrementAndGet() != 0) {
                Throwable ex = error.terminate();
                if (ex != null) {
                    s.onError(ex);
                } else {
                    s.onComplete();
                }
            }
        }
    }

    /**
     * Observer overloads repeat the Subscriber protocol above unchanged.
     */
    public static void onComplete(Observer<?> s, AtomicInteger wip, AtomicThrowable error) {
        if (wip.getAndIncrement() == 0) {
            Throwable ex = error.terminate();
            if (ex != null) {
                s.onError(ex);
            } else {
                s.onComplete();
            }
        }
    }

    public static void onError(Observer<?> s, Throwable ex, AtomicInteger wip, AtomicThrowable error) {
        if (error.addThrowable(ex)) {
            if (wip.getAndIncrement() == 0) {
                s.onError(error.terminate());
            }
        } else {
            RxJavaPlugins.onError(ex);
        }
    }

    public static <T> void onNext(Observer<? super T> s, T value, AtomicInteger wip, AtomicThrowable error) {
        if (wip.get() == 0 && wip.compareAndSet(0, 1)) {
            s.onNext(value);
            if (wip.decrementAndGet() != 0) {
                Throwable ex = error.terminate();
                if (ex != null) {
                    s.onError(ex);
                } else {
                    s.onComplete();
                }
            }
        }
    }
}
