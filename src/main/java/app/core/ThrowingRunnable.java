/*
 * Callback like Runnable whose run may throw a checked Exception.
 */
package app.core;

public interface ThrowingRunnable {

    void run() throws Exception;

}
