/*
 * Acts as one HTTP transporter over an ordered list of HTTP transporters. Each change to the list
 * and each lookup is synchronized on the list itself. A read takes a snapshot copy and hands it,
 * with the params and callback, to a FunctionExecutorQueue, so executors added or removed during a
 * request do not affect that request. Cancel goes to every executor in the current list.
 */
package com.duowan.ark.data.transporter.http;

import com.duowan.ark.data.transporter.TransportRequestListener;
import com.duowan.ark.data.transporter.param.HttpParams;
import com.duowan.ark.data.transporter.param.HttpResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MultiHttpTransporter extends HttpTransporter {

    public List<HttpTransporter> mFunctionExecutors;

    public MultiHttpTransporter(HttpTransporter... executors) {
        mFunctionExecutors = new ArrayList<>();
        Collections.addAll(mFunctionExecutors, executors);
    }

    public MultiHttpTransporter(List<HttpTransporter> executors) {
        mFunctionExecutors = new ArrayList<>();
        mFunctionExecutors.addAll(executors);
    }

    /**
     * Index 0 puts this executor first in the order that later reads hand to their queue.
     */
    public void addExecutorToHead(HttpTransporter executor) {
        synchronized (mFunctionExecutors) {
            mFunctionExecutors.add(0, executor);
        }
    }
    public void addExecutor(HttpTransporter executor) {
        synchronized (mFunctionExecutors) {
            mFunctionExecutors.add(executor);
        }
    }

    public boolean hasExecutor(HttpTransporter executor) {
        synchronized (mFunctionExecutors) {
            return mFunctionExecutors.contains(executor);
        }
    }

    public void removeExecutor(HttpTransporter executor) {
        synchronized (mFunctionExecutors) {
            mFunctionExecutors.remove(executor);
        }
    }

    private List<HttpTransporter> createFunctionExecutors() {
        synchronized (mFunctionExecutors) {
            // Copying under the lock lets the queue iterate over its own list without holding the
            // lock while other edits go on.
            return new ArrayList<>(mFunctionExecutors);
        }
    }

    @Override
    public void read(HttpParams param, TransportRequestListener<HttpResult> requestCallback) {
        new FunctionExecutorQueue(createFunctionExecutors(), param, requestCallback).execute();
    }

    @Override
    public boolean cancel(HttpParams param) {
        boolean cancelSuccess = true;
        synchronized (mFunctionExecutors) {
            for (HttpTransporter executor : mFunctionExecutors) {
                // The non-short-circuit &= makes sure every executor is asked to cancel even after
                // one returns false. The result is true only if all of them return true, and it is
                // true for an empty list.
                cancelSuccess &= executor.cancel(param);
            }
        }
        return cancelSuccess;
    }
}
