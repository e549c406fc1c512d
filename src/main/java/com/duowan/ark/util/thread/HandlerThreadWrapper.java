/*
 * Declares control of a looper thread: waiting for it, stopping its loop and handling its uncaught
 * exceptions.
 */
package com.duowan.ark.util.thread;

/**
 * The HandlerThread operations KHandlerThread offers.
 */
public interface HandlerThreadWrapper {
    void join();

    boolean quit();

    boolean quitSafely();

    void setUncaughtExceptionHandler(Thread.UncaughtExceptionHandler handler);
}
