/*
 * Gathers the sources into an array, taking the given array or else draining the Iterable, then
 * subscribes one shared inner observer to each of them. An AtomicBoolean lets only the first
 * terminal signal reach the downstream observer. That signal also disposes the CompositeDisposable
 * holding every inner subscription. With no sources the downstream completes at once.
 */
package app.core;

import io.reactivex.Completable;
import io.reactivex.internal.disposables.EmptyDisposable;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Subscribes to all CompletableSources from an array or an Iterable and mirrors
 * the first one that completes or fails, disposing the others.
 */
public final class CompletableConcatArray extends Completable {

    /**
     * Used as-is when non-null; sourceIterable is read only when this is null.
     */
    public final CompletableSource[] sources;

    public final Iterable<? extends CompletableSource> sourceIterable;

    public CompletableConcatArray(CompletableSource[] sources, Iterable<? extends CompletableSource> sourceIterable) {
        this.sources = sources;
        this.sourceIterable = sourceIterable;
    }

    @Override
    public void subscribeActual(CompletableObserver observer) {
        CompletableSource[] sourcesArray = sources;
        int n = 0;
        // The Iterable is copied first, so a null element or a throwing iterator is reported
        // through EmptyDisposable before any source is subscribed.
        if (sourcesArray == null) {
            sourcesArray = new CompletableSource[8];
            try {
                for (CompletableSource cs : sourceIterable) {
                    if (cs == null) {
                        EmptyDisposable.error(new NullPointerException("One of the sources is null"), observer);
                        return;
                    }
                    if (n == sourcesArray.length) {
                        // Grows by a quarter: 8 slots become 10, then 12, 15, 18; starting at 8
                        // keeps n >> 2 above zero.
                        CompletableSource[] b = new CompletableSource[n + (n >> 2)];
                        System.arraycopy(sourcesArray, 0, b, 0, n);
                        sourcesArray = b;
                    }
                    sourcesArray[n++] = cs;
                }
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                EmptyDisposable.error(e, observer);
                return;
            }

        } else {
            n = sourcesArray.length;
        }

        CompositeDisposable parent = new CompositeDisposable();

        // Downstream gets the composite before any subscription, so disposing it cancels the
        // sources already subscribed.
        observer.onSubscribe(parent);

        AtomicBoolean once = new AtomicBoolean();
        ConcatInnerObserver inner = new ConcatInnerObserver(once, parent, observer);

        for (int i = 0; i < n; i++) {
            CompletableSource c = sourcesArray[i];
            // A source that terminated synchronously has disposed the composite, which stops the
            // loop from subscribing the rest.
            if (parent.isDisposed()) {
                return;
            }
            if (c == null) {
                Throwable npe = new NullPointerException("One of the sources is null");
                // A null array entry ends the run like an error, unless another source already
                // terminated, in which case it goes to the global handler.
                if (once.compareAndSet(false, true)) {
                    parent.dispose();
                    observer.onError(npe);
                } else {
                    RxJavaPlugins.onError(npe);
                }
                return;
            }
            c.subscribe(inner);
        }

        if (n == 0) {
            observer.onComplete();
        }
    }

    /**
     * One instance is shared by every source, so the once flag and the composite are common to all
     * of them.
     */
    public static final class ConcatInnerObserver implements CompletableObserver {
        public final AtomicBoolean once;
        public final CompositeDisposable set;
        public final CompletableObserver downstream;

        public ConcatInnerObserver(AtomicBoolean once, CompositeDisposable set, CompletableObserver observer) {
            this.once = once;
            this.set = set;
            this.downstream = observer;
        }

        @Override
        public void onSubscribe(Disposable d) {
            set.add(d);
        }

        @Override
        public void onError(Throwable e) {
            if (once.compareAndSet(false, true)) {
                set.dispose();
                downstream.onError(e);
            } else {
                // Errors after the first terminal signal cannot go downstream and go to the global
                // handler instead; late completions are dropped.
                RxJavaPlugins.onError(e);
            }
        }

        @Override
        public void onComplete() {
            if (once.compareAndSet(false, true)) {
                set.dispose();
                downstream.onComplete();
            }
        }

    }
}
