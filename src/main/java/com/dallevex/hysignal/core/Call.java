/*
 * HySignalClient.newCall builds these; cancel only suppresses the callback.
 */
package com.dallevex.hysignal.core;

/**
 * One signal request, sent by enqueue.
 */
public interface Call {
    void enqueue(Callback callback);

    void cancel();
}
