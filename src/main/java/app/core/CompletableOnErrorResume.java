/*
 * Turns errors from a Completable source into completion when a predicate says so. Each subscriber
 * gets its own ResumeSubscriber, which passes subscription and completion through unchanged and,
 * on error, asks the predicate. True completes downstream, false forwards the original error, and
 * a predicate that throws produces a CompositeException of both throwables.
 */
package app.core;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Predicate;

public final class CompletableOnErrorResume extends Completable {
    public final CompletableSource source;
    public final Predicate<? super Throwable> errorPredicate;

    public CompletableOnErrorResume(CompletableSource source, Predicate<? super Throwable> errorPredicate) {
        this.source = source;
        this.errorPredicate = errorPredicate;
    }

    @Override
    public void subscribeActual(CompletableObserver s) {
        // A new ResumeSubscriber per subscription, so subscribers share no state.
        this.source.subscribe(new ResumeSubscriber(s));
    }

    public final class ResumeSubscriber implements CompletableObserver {
        public final CompletableObserver s;

        public ResumeSubscriber(CompletableObserver s) {
            this.s = s;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // The upstream Disposable goes straight downstream, so disposing downstream cancels
            // the source.
            this.s.onSubscribe(d);
        }

        @Override
        public void onError(Throwable e) {
            boolean b;
            try {
                b = CompletableOnErrorResume.this.errorPredicate.test(e);
            } catch (Throwable ex) {
                // Fatal errors such as VirtualMachineError are rethrown here instead of being
                // wrapped.
                Exceptions.throwIfFatal(ex);
                this.s.onError(new CompositeException(e, ex));
                return;
            }
            if (b) {
                this.s.onComplete();
            } else {
                this.s.onError(e);
            }
        }

        @Override
        public void onComplete() {
            this.s.onComplete();
        }
    }
}
