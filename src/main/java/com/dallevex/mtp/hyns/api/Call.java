/*
 * Declares a call that is started by handing a Callback to enqueue and that can be cancelled.
 */
package com.dallevex.mtp.hyns.api;

public interface Call {
    public void enqueue(Callback callback);
    public void cancel();
}
