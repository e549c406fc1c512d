package com.dallevex.mtp.hyns.rx;

import io.reactivex.Observable;

/**
 * Base of the observables the network service hands out for its calls.
 */
public abstract class NSObservable<T> extends Observable<T> {
}
