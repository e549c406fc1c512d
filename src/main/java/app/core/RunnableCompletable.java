/*
 * Wraps a Runnable as an RxJava Completable that runs the action synchronously on each
 * subscription and reports either completion or the error it throws.
 */
package app.core;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.exceptions.Exceptions;

public final class RunnableCompletable extends Completable {
    public final Runnable action;

    public RunnableCompletable(Runnable action) {
        this.action = action;
    }

    @Override
    public void subscribeActual(CompletableObserver observer) {
        Disposable disposable = Disposables.empty();
        // The observer gets its disposable before the action runs. Disposing it does not interrupt
        // the action, but it suppresses the terminal event.
        observer.onSubscribe(disposable);

        try {
            this.action.run();
        } catch (Throwable ex) {
            // Fatal errors such as VirtualMachineError are rethrown rather than delivered to
            // onError.
            Exceptions.throwIfFatal(ex);
            if (!disposable.isDisposed()) {
                observer.onError(ex);
            }
            return;
        }

        // the observer may have disposed while the action was running
        if (!disposable.isDisposed()) {
            observer.onComplete();
        }
    }
}
