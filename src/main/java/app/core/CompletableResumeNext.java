/*
 * Implements an RxJava Completable operator that, when the source fails, subscribes to a fallback
 * Completable chosen from the error by errorMapper. subscribeActual gives the downstream one
 * SequentialDisposable first. Both the source observer and the fallback's inner observer update
 * that disposable, so disposing downstream cancels whichever stage is active. Completion from
 * either stage passes straight through.
 */
package app.core;

import io.reactivex.Completable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.functions.Function;
import io.reactivex.internal.disposables.SequentialDisposable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.disposables.Disposable;

/**
 * Returns a Completable that when this Completable completes with error
 * will resume with the Completable returned by the handler for the Throwable error.
 *
 */
public final class CompletableResumeNext extends Completable {

    public final CompletableSource source;

    public final Function<? super Throwable, ? extends CompletableSource> errorMapper;

    public CompletableResumeNext(CompletableSource source,
            Function<? super Throwable, ? extends CompletableSource> errorMapper) {
        this.source = source;
        this.errorMapper = errorMapper;
    }

    @Override
    public void subscribeActual(CompletableObserver subscriber) {
        SequentialDisposable sd = new SequentialDisposable();
        // onSubscribe goes out before the source is subscribed, so the downstream can dispose even
        // while the source is still subscribing.
        subscriber.onSubscribe(sd);
        source.subscribe(new ResumeNextObserver(subscriber, sd));
    }

    public final class ResumeNextObserver implements CompletableObserver {
        public final CompletableObserver downstream;

        public final SequentialDisposable sd;

        public ResumeNextObserver(CompletableObserver downstream, SequentialDisposable sd) {
            this.downstream = downstream;
            this.sd = sd;
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            CompletableSource c;

            // If the mapper throws, fatal errors are rethrown; any other error reaches downstream
            // as a CompositeException holding both the mapper error and the original.
            try {
                c = errorMapper.apply(e);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                downstream.onError(new CompositeException(ex, e));
                return;
            }

            // A null fallback becomes a NullPointerException whose cause is the original error.
            if (c == null) {
                NullPointerException npe = new NullPointerException("The CompletableConsumable returned is null");
                npe.initCause(e);
                downstream.onError(npe);
                return;
            }

            // The inner observer shares sd, so its onSubscribe replaces the source's disposable
            // with the fallback's.
            c.subscribe(new ResumeNextInnerObserver());
        }

        @Override
        public void onSubscribe(Disposable d) {
            sd.update(d);
        }

        public final class ResumeNextInnerObserver implements CompletableObserver {
            @Override
            public void onComplete() {
                downstream.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                downstream.onError(e);
            }

            @Override
            public void onSubscribe(Disposable d) {
                sd.update(d);
            }
        }
    }
}
