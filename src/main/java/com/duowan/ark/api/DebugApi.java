package com.duowan.ark.api;

/**
 * Hooks that should fail loudly in debug builds; what happens in release builds is up to the
 * implementation.
 */
public interface DebugApi {
     void crashIfDebug(final String str, Object... aobj);
     void crashIfDebug(final Throwable throwable, final String str, Object... aobj);
     void crashIfDebug(boolean flag, String str, Object... aobj);
}
