/*
 * Wraps an upstream stream of NSResponse values so each response reaches the subscriber as a
 * Result. An upstream error becomes one Result.error item followed by completion, so downstream
 * never sees that error as onError. Subscribing creates one ResultObserver per subscriber, and it
 * passes through the upstream Disposable.
 */
package com.dallevex.mtp.hyns.rx;

import com.dallevex.mtp.hyns.NSResponse;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;

public class ResultObservable<T> extends NSObservable<Result<T>> {

    public final Observable<NSResponse<T>> upstream;


    public ResultObservable(Observable<NSResponse<T>> upstream) {
        this.upstream = upstream;
    }


    @Override
    public void subscribeActual(Observer<? super Result<T>> observer) {
        // Each subscription gets its own adapter wrapping the downstream observer.
        this.upstream.subscribe(new ResultObservable.ResultObserver(observer));
    }

    /**
     * Observer里面将 {@link NSResponse<T>>} 转为 {@link Result<T>} 抛给下游
     */
    public static class ResultObserver<R> implements io.reactivex.Observer<NSResponse<R>> {

        public final Observer<? super Result<R>> observer;

        public ResultObserver(Observer<? super Result<R>> observer) {
            this.observer = observer;
        }


        @Override
        public void onSubscribe(Disposable d) {
            this.observer.onSubscribe(d);
        }


        @Override
        public void onNext(NSResponse<R> response) {
            observer.onNext(Result.response(response));
        }


        @Override
        public void onError(Throwable e) {
            try {
                observer.onNext(Result.error(e));
            } catch (Throwable onNextError) {
                try {
                    observer.onError(onNextError);
                } catch (Throwable onErrorError) {
                    Exceptions.throwIfFatal(onErrorError);
                    RxJavaPlugins.onError(new CompositeException(new Throwable[]{onNextError, onErrorError}));
                    return;
                }

                return;
            }

            observer.onComplete();
        }


        @Override
        public void onComplete() {
            observer.onComplete();
        }
    }
}
