/*
 * A Completable that hands every subscriber a disposable and then signals nothing more, so it
 * never completes or errors.
 */
package app.core;

import io.reactivex.Completable;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.CompletableObserver;

public final class EmptyCompletable extends Completable {
    public static final Completable EMPTY = new EmptyCompletable();

    @Override
    public void subscribeActual(CompletableObserver o) {
        o.onSubscribe(EmptyDisposable.NEVER);
    }
}
