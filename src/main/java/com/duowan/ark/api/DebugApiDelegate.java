/*
 * Forwards each crashIfDebug call to a wrapped DebugApi, set at construction or later, and quietly
 * does nothing while no target is set.
 */
package com.duowan.ark.api;

import android.support.annotation.Nullable;

public class DebugApiDelegate implements DebugApi {

    private DebugApi mDebugApi;

    public DebugApiDelegate() {
        this(null);
    }

    public DebugApiDelegate(@Nullable DebugApi debugApi) {
        mDebugApi = debugApi;
    }

    /**
     * Can swap or clear the target at any time; passing null turns every forwarding call into a
     * no-op.
     */
    public void setDebugApi(DebugApi api) {
        mDebugApi = api;
    }

    @Override
    public void crashIfDebug(String message, Object... args) {
        if (mDebugApi != null) mDebugApi.crashIfDebug(message, args);
    }

    @Override
    public void crashIfDebug(Throwable throwable, String message, Object... args) {
        if (mDebugApi != null) mDebugApi.crashIfDebug(throwable, message, args);
    }

    @Override
    public void crashIfDebug(boolean flag, String message, Object... args) {
        if (mDebugApi != null) mDebugApi.crashIfDebug(flag, message, args);
    }
}
