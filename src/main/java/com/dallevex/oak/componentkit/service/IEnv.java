/*
 * Logging and debug-flag hooks supplied by the host environment.
 */
package com.dallevex.oak.componentkit.service;

public interface IEnv {
    void logInfo(String tag, Object... messages);

    void logError(Throwable t, String tag, Object... messages);

    boolean isDebugEnabled();
}
