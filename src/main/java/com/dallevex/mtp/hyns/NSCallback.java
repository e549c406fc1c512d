/*
 * Receives the outcome of one call from NSCall.send; overriding onCancelled is optional.
 */
package com.dallevex.mtp.hyns;

/**
 * Outcome of an enqueued NSCall; called on the network service's dispatch thread, not the main
 * thread.
 */
public interface NSCallback<T> {
    void onResponse(NSResponse<T> response);

    void onError(NSException e);

    default void onCancelled() {
    }
}
