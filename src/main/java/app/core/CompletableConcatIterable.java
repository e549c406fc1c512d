/*
 * Subscribes to every CompletableSource the iterable yields, each within the same loop and without
 * waiting for earlier ones to finish. A CompositeDisposable is handed to the observer before
 * iteration starts, so disposal can stop the loop between iterator steps. The loop, the inner
 * observers and the final check share one AtomicInteger counter and one AtomicThrowable. The
 * observer gets onError with the collected error, or onComplete, only when the count reaches zero.
 */
package app.core;

import io.reactivex.Completable;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.util.AtomicThrowable;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.disposables.CompositeDisposable;

public final class CompletableConcatIterable extends Completable {

    public final Iterable<? extends CompletableSource> sources;

    public CompletableConcatIterable(Iterable<? extends CompletableSource> sources) {
        this.sources = sources;
    }

    @Override
    public void subscribeActual(CompletableObserver s) {
        // The observer receives this set first, so it can dispose before any source is pulled from
        // the iterator.
        CompositeDisposable set = new CompositeDisposable();
        s.onSubscribe(set);

        Iterator<? extends CompletableSource> it;

        try {
            it = ObjectHelper.requireNonNull(sources.iterator(), "The source iterator returned is null");
        } catch (Throwable e) {
            ExceptionUtil.throwIfFatal(e);
            s.onError(e);
            return;
        }

        final AtomicInteger wip = new AtomicInteger(1);

        final AtomicThrowable error = new AtomicThrowable();

        for (; ; ) {

            if (set.isDisposed()) {
                return;
            }

            boolean b;

            try {
                b = it.hasNext();
            } catch (Throwable e) {
                ExceptionUtil.throwIfFatal(e);
                // An iterator failure is stored rather than signalled at once; it is reported only
                // when the count later reaches zero.
                error.addThrowable(e);
                break;
            }

            if (!b) {
                break;
            }

            if (set.isDisposed()) {
                return;
            }

            CompletableSource c;

            try {
                c = ObjectHelper.requireNonNull(it.next(), "The iterator returned a null CompletableSource");
            } catch (Throwable e) {
                ExceptionUtil.throwIfFatal(e);
                error.addThrowable(e);
                break;
            }

            if (set.isDisposed()) {
                return;
            }

            // Incremented before subscribe, so a source that finishes synchronously inside
            // subscribe already has its count recorded.
            wip.getAndIncrement();
            c.subscribe(new CompletableConcat.ConcatInnerObserver(s, set, error, wip));
        }

        // Releases the loop's own count; a terminal signal goes out here only if no other count is
        // still outstanding.
        if (wip.decrementAndGet() == 0) {
            Throwable ex = error.terminate();
            if (ex == null) {
                s.onComplete();
            } else {
                s.onError(ex);
            }
        }
    }
}
