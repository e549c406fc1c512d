/*
 * A Completable that wraps each subscriber through a CompletableOperator and subscribes the
 * wrapped observer to the source.
 */
package app.core;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;

public final class CompletableLift extends Completable {

    public final CompletableSource source;
    public final CompletableOperator onLift;

    public CompletableLift(CompletableSource source, CompletableOperator onLift) {
        this.source = source;
        this.onLift = onLift;
    }

    @Override
    public void subscribeActual(CompletableObserver s) {
        try {
            CompletableObserver sw = onLift.apply(s);

            source.subscribe(sw);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);

            RxJavaPlugins.onError(e);
        }
    }
}
