/*
 * Single-method callback that reports success together with a result that may be null.
 */
package com.duowan.base.utils;

import android.support.annotation.Nullable;

public interface DataCallback<T> {
    void onDataResult(boolean isSuccess, @Nullable T data);
}
