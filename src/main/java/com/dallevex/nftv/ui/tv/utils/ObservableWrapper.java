/*
 * Exposes the observer list that android.database.Observable keeps, not a copy.
 */
package com.dallevex.nftv.ui.tv.utils;

import android.database.Observable;

import java.util.List;

public class ObservableWrapper<T> extends Observable<T> {
    public List<T> getObserver() {
        return mObservers;
    }
}
