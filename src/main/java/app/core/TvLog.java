/*
 * Logging entry points with empty bodies, so every call has no effect.
 */
package app.core;

public final class TvLog {

    public static void logValue(String message, Object value) {
    }

    public static void log(String message) {
    }

    public static void logValues(String m, Object t, Object a1, Object a2) {
    }

    public static void flush() {
    }
}
