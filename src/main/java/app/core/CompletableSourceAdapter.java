/*
 * Wraps a CompletableSource so that each subscriber gets a ForwardingObserver. That observer
 * relays terminal events and drops its downstream reference once the source completes, fails or is
 * disposed. It stands between source and downstream as both the source's observer and the
 * downstream's Disposable, so disposal from below passes through it.
 */
package app.core;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

/**
 * 包装一个CompletableSource，在结束或取消订阅时释放对下游观察者的引用
 */
public final class CompletableSourceAdapter extends Completable {
    public final CompletableSource source;

    public CompletableSourceAdapter(CompletableSource source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(CompletableObserver co) {
        source.subscribe(new ForwardingObserver(co));
    }

    public static final class ForwardingObserver implements CompletableObserver, Disposable {
        public CompletableObserver downstream;
        public Disposable upstream;

        public ForwardingObserver(CompletableObserver co) {
            this.downstream = co;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // validate accepts d only while upstream is still null, so a repeated onSubscribe is
            // refused and downstream is not told again.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onComplete() {
            // Upstream is marked DISPOSED so isDisposed reports true after termination, and
            // downstream is nulled before signalling so a later terminal call finds null and is
            // ignored.
            upstream = DisposableHelper.DISPOSED;
            CompletableObserver co = downstream;
            if (co != null) {
                downstream = null;
                co.onComplete();
            }
        }

        @Override
        public void onError(Throwable e) {
            upstream = DisposableHelper.DISPOSED;
            CompletableObserver co = downstream;
            if (co != null) {
                downstream = null;
                co.onError(e);
            }
        }

        @Override
        public void dispose() {
            // Clearing downstream first means events the source sends after disposal are no longer
            // forwarded.
            downstream = null;
            upstream.dispose();
            upstream = DisposableHelper.DISPOSED;
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }
    }
}
