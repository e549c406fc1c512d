/*
 * Declares three crashIfDebug forms: message only, with a throwable, or gated by a boolean flag,
 * each taking format arguments.
 */
package com.duowan.ark.api;

public interface DebugApi {
     void crashIfDebug(final String message, Object... args);
     void crashIfDebug(final Throwable throwable, final String message, Object... args);
     void crashIfDebug(boolean flag, String message, Object... args);
}
