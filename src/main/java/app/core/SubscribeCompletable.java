/*
 * A Completable that passes each subscribing observer straight to the wrapped CompletableSource
 * and adds no behaviour of its own. Completable.subscribe reaches it through subscribeActual.
 */
package app.core;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;

public final class SubscribeCompletable extends Completable {
    public final CompletableSource source;

    public SubscribeCompletable(CompletableSource onSubscribe) {
        this.source = onSubscribe;
    }

    @Override
    public void subscribeActual(CompletableObserver observer) {
        source.subscribe(observer);
    }

}
