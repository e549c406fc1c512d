package com.duowan.ark.api;

import android.support.annotation.Nullable;

/**
 * Null-tolerant wrapper: with no target set, every call is a silent no-op, so callers never need a
 * null check.
 */
public class DebugApiDelegate implements DebugApi {

    private DebugApi mDebugApi;

    public DebugApiDelegate() {
        this(null);
    }

    public DebugApiDelegate(@Nullable DebugApi debugApi) {
        mDebugApi = debugApi;
    }

    /**
     * Can be swapped at any time; calls after this go to the new target, and passing null turns
     * forwarding off again.
     */
    public void setDebugApi(DebugApi api) {
        mDebugApi = api;
    }

    @Override
    public void crashIfDebug(String str, Object... aobj) {
        if (mDebugApi != null) mDebugApi.crashIfDebug(str, aobj);
    }

    @Override
    public void crashIfDebug(Throwable throwable, String str, Object... aobj) {
        if (mDebugApi != null) mDebugApi.crashIfDebug(throwable, str, aobj);
    }

    @Override
    public void crashIfDebug(boolean flag, String str, Object... aobj) {
        if (mDebugApi != null) mDebugApi.crashIfDebug(flag, str, aobj);
    }
}
