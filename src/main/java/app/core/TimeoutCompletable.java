/*
 * Completes or errors along with a source Completable unless a scheduled timer fires first. In
 * that case the source is cancelled, and the downstream either gets a TimeoutException or is
 * switched to an optional fallback. A per-subscription AtomicBoolean settles the race, since only
 * the timer or source observer that sets it first delivers the terminal event. One
 * CompositeDisposable, handed downstream as its Disposable, holds the timer, the source
 * subscription and any fallback subscription, so disposing it cancels all of them.
 */
package app.core;

import io.reactivex.Completable;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.disposables.Disposable;

public final class TimeoutCompletable extends Completable {

    public final CompletableSource source;
    public final long delay;
    public final TimeUnit unit;
    public final Scheduler scheduler;
    /**
     * May be null, in which case a timeout ends in a TimeoutException.
     */
    public final CompletableSource fallback;

    public TimeoutCompletable(CompletableSource source, long timeout, TimeUnit unit, Scheduler scheduler, CompletableSource fallback) {
        this.source = source;
        this.delay = timeout;
        this.unit = unit;
        this.scheduler = scheduler;
        this.fallback = fallback;
    }

    @Override
    public void subscribeActual(CompletableObserver observer) {
        final CompositeDisposable container = new CompositeDisposable();
        observer.onSubscribe(container);
        AtomicBoolean once = new AtomicBoolean();
        Runnable timeoutTask = new TimeoutTask(once, container, observer);
        // The timer is scheduled before the source is subscribed, so a source that finishes
        // synchronously already finds the timer in the container and disposes it.
        Disposable timerDisposable = scheduler.scheduleDirect(timeoutTask, this.delay, this.unit);
        container.add(timerDisposable);

        this.source.subscribe(new TimeoutObserver(container, once, observer));
    }

    public final class TimeoutTask implements Runnable {

        public final AtomicBoolean timedOut;
        public final CompositeDisposable disposables;
        public final CompletableObserver downstream;

        public TimeoutTask(AtomicBoolean once, CompositeDisposable disposables, CompletableObserver downstream) {
            this.timedOut = once;
            this.disposables = disposables;
            this.downstream = downstream;
        }

        @Override
        public void run() {
            if (this.timedOut.compareAndSet(false, true)) {
                // Uses clear rather than dispose: it cancels the source and the timer but keeps
                // the container open, so the fallback's subscription can still be added and later
                // disposed by the downstream.
                disposables.clear();
                CompletableSource fallbackSource = TimeoutCompletable.this.fallback;
                if (fallbackSource == null) {
                    downstream.onError(new TimeoutException());
                } else {
                    fallbackSource.subscribe(new FallbackObserver());
                }
            }
        }

        /**
         * Subscribed only after the timer has won the race, so it forwards terminal events without
         * a flag check, disposing the shared container first.
         */
        public final class FallbackObserver implements CompletableObserver {

            @Override
            public void onError(Throwable t) {
                disposables.dispose();
                downstream.onError(t);
            }

            @Override
            public void onComplete() {
                disposables.dispose();
                downstream.onComplete();
            }

            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }
        }

    }

    /**
     * Observes the source, sharing the flag and the container with TimeoutTask, and disposes the
     * container, timer included, when it wins.
     */
    public static final class TimeoutObserver implements CompletableObserver {
        public final CompositeDisposable disposables;
        public final AtomicBoolean done;
        public final CompletableObserver downstream;

        public TimeoutObserver(CompositeDisposable disposables, AtomicBoolean once, CompletableObserver downstream) {
            this.disposables = disposables;
            this.done =  once;
            this.downstream = downstream;
        }

        @Override
        public void onError(Throwable e) {
            if (done.compareAndSet(false, true)) {
                disposables.dispose();
                downstream.onError(e);
            } else {
                // A source error arriving after the timeout is sent to RxJavaPlugins.onError instead
                // of downstream; a late completion is dropped.
                RxJavaPlugins.onError(e);
            }
        }

        @Override
        public void onComplete() {
            if (done.compareAndSet(false, true)) {
                disposables.dispose();
                downstream.onComplete();
            }
        }

        @Override
        public void onSubscribe(Disposable d) {
            // Adding the source's Disposable to the container lets the timer's clear, or
            // downstream disposal, cancel the source.
            disposables.add(d);
        }
    }
}
