package com.dallevex.nftv.util.module;

import android.support.annotation.Nullable;

/**
 * data may be null even when success is true.
 */
public interface DataCallback<T> {
    /**
     * @param success result
     * @param data    data
     */
    void onDataResult(boolean success, @Nullable T data);
}
