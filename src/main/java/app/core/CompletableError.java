/*
 * A Completable that never completes normally: on each subscription it asks the supplier for a
 * Throwable and signals it to the observer as an error.
 */
package app.core;

import io.reactivex.Completable;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.functions.ObjectHelper;

import java.util.concurrent.Callable;
import io.reactivex.CompletableObserver;

public final class CompletableError extends Completable {

    public final Callable<? extends Throwable> errorSupplier;

    public CompletableError(Callable<? extends Throwable> errorSupplier) {
        this.errorSupplier = errorSupplier;
    }

    @Override
    public void subscribeActual(CompletableObserver observer) {
        Throwable error;
        try {
            error = ObjectHelper.requireNonNull(errorSupplier.call(), "The error returned is null");
        } catch (Throwable ex) {
            // If the supplier throws, or returns null so that requireNonNull throws, that
            // exception is the one signalled instead.
            error = ex;
            ExceptionUtil.throwIfFatal(ex);
        }
        // EmptyDisposable.error calls onSubscribe with an empty disposable before onError, so the
        // observer still gets its subscription first.
        EmptyDisposable.error(error, observer);
    }
}
