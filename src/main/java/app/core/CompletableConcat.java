package app.core;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.util.AtomicThrowable;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Holds the inner observer shared by the sources of {@link CompletableConcatIterable}.
 */
public final class CompletableConcat {

    /**
     * Adds each source's disposable to the shared set, keeps errors until the count of running
     * sources reaches zero and then sends one terminal signal downstream.
     */
    public static final class ConcatInnerObserver implements CompletableObserver {
        public final CompletableObserver downstream;
        public final CompositeDisposable set;
        public final AtomicThrowable error;
        public final AtomicInteger wip;

        public ConcatInnerObserver(CompletableObserver observer, CompositeDisposable set, AtomicThrowable error, AtomicInteger wip) {
            this.downstream = observer;
            this.set = set;
            this.error = error;
            this.wip = wip;
        }

        @Override
        public void onSubscribe(Disposable d) {
            set.add(d);
        }

        @Override
        public void onError(Throwable e) {
            if (error.addThrowable(e)) {
                tryTerminate();
            } else {
                RxJavaPlugins.onError(e);
            }
        }

        @Override
        public void onComplete() {
            tryTerminate();
        }

        void tryTerminate() {
            if (wip.decrementAndGet() == 0) {
                Throwable ex = error.terminate();
                if (ex == null) {
                    downstream.onComplete();
                } else {
                    downstream.onError(ex);
                }
            }
        }
    }
}
