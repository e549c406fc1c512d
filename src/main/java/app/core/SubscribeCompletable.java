package app.core;

import io.reactivex.Completable;

/**
 * Hands each subscriber straight to the wrapped source.
 */
public final class SubscribeCompletable extends Completable {
    public final nv0 source;

    public SubscribeCompletable(nv0 onSubscribe) {
        this.source = onSubscribe;
    }

    @Override
    public void subscribeActual(kv0 observer) {
        source.subscribe(observer);
    }

}
