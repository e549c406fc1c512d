/*
 * Completable that calls the callable synchronously on the subscribing thread at each subscription
 * and ignores its return value. The observer gets a Disposable first, then onComplete or, for a
 * non-fatal throwable, onError, each sent only if not disposed by then. Fatal errors are rethrown
 * by Exceptions.throwIfFatal.
 */
package app.core;

import io.reactivex.Completable;

import java.util.concurrent.Callable;
import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposables;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;

public final class CallableCompletable extends Completable {
    public final Callable<?> callable;

    public CallableCompletable(Callable<?> callable) {
        this.callable = callable;
    }

    @Override
    public void subscribeActual(CompletableObserver observer) {
        Disposable d = Disposables.empty();
        observer.onSubscribe(d);
        try {
            callable.call();
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            if (!d.isDisposed()) {
                observer.onError(e);
            }
            return;
        }
        if (!d.isDisposed()) {
            observer.onComplete();
        }
    }
}
