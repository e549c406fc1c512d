/*
 * Single printf-style debug output method taking a format and arguments.
 */
package com.dallevex.mtp.api;

public interface DebugApi {
    void print(String format, Object... args);
}
