/*
 * Wraps a Completable source so a consumer sees its terminal event before the downstream does.
 * subscribeActual subscribes the source with a DoOnErrorObserver, which passes onSubscribe through
 * unchanged and runs the consumer on both terminal signals.
 */
package app.core;

import io.reactivex.Completable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.functions.Consumer;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.disposables.Disposable;

public final class CompletableDoOnError extends Completable {
    public final CompletableSource source;
    public final Consumer<? super Throwable> onErrorAction;

    public CompletableDoOnError(CompletableSource source, Consumer<? super Throwable> onErrorAction) {
        this.source = source;
        this.onErrorAction = onErrorAction;
    }

    @Override
    public void subscribeActual(CompletableObserver observer) {
        this.source.subscribe(new DoOnErrorObserver(observer));
    }

    public final class DoOnErrorObserver implements CompletableObserver {
        public final CompletableObserver downstream;

        public DoOnErrorObserver(CompletableObserver downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onComplete() {
            try {
                // Completion also calls the consumer, with null as the throwable, so it must
                // accept null. If it throws, the downstream receives that error instead of
                // onComplete.
                CompletableDoOnError.this.onErrorAction.accept(null);
            } catch (Throwable ex) {
                ExceptionUtil.throwIfFatal(ex);
                this.downstream.onError(ex);
                return;
            }

            this.downstream.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            try {
                CompletableDoOnError.this.onErrorAction.accept(e);
            } catch (Throwable ex) {
                ExceptionUtil.throwIfFatal(ex);
                // A throwing consumer does not hide the original error: both go downstream inside
                // a CompositeException. throwIfFatal rethrows fatal errors first.
                e = new CompositeException(e, ex);
            }

            this.downstream.onError(e);
        }

        @Override
        public void onSubscribe(Disposable d) {
            this.downstream.onSubscribe(d);
        }
    }
}
