/*
 * Runs one proxied method call through the HTTP protocol found from the method's proxy class.
 * enqueue posts send to NS's dispatcher, while execute calls send on the calling thread and blocks
 * on a latch until an outcome arrives. send builds an NSFunction, reports it to the statistics
 * hook, and encodes the request before any network read. It then lets the transporter read the
 * request and decodes the answer. A cancel flag, checked before sending and in each network
 * outcome, turns late results into onCancelled.
 */
package com.dallevex.mtp.hyns;

import com.dallevex.mtp.data.exception.DataException;
import com.duowan.ark.data.transporter.TransportRequestListener;
import com.duowan.ark.data.transporter.Transporter;
import com.duowan.ark.data.transporter.param.HttpResult;
import com.duowan.ark.data.transporter.param.NetworkResult;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import app.core.WupMethodBase;

/**
 * One proxied API call. enqueue sends it on the network service's dispatch thread and reports
 * there; execute sends it on the caller's thread and waits.
 */
public class NSCall<T> {
    private final WupMethodBase mMethod;
    /**
     * Volatile because cancel may set it on any thread, while send and the transporter listener
     * read it.
     */
    private volatile boolean mCanceled;
    /**
     * Null until send builds the function; once set, cancel can reach the transporter carrying the
     * call.
     */
    private volatile NSFunction<T> mFunction;

    public NSCall(WupMethodBase method) {
        mMethod = method;
    }

    public void enqueue(NSCallback<T> callback) {
        enqueue(callback, null);
    }

    public void enqueue(final NSCallback<T> callback, final NSSettings settings) {
        NS.dispatch(() -> send(callback, settings));
    }

    public NSResponse<T> execute() throws NSException {
        return execute(null);
    }

    public NSResponse<T> execute(NSSettings settings) throws NSException {
        // Counted down by whichever of the three callbacks fires first, which releases the await
        // below.
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicReference<NSResponse<T>> response = new AtomicReference<>();
        final AtomicReference<NSException> error = new AtomicReference<>();
        send(new NSCallback<T>() {
            @Override
            public void onResponse(NSResponse<T> r) {
                response.set(r);
                done.countDown();
            }

            @Override
            public void onError(NSException e) {
                error.set(e);
                done.countDown();
            }

            @Override
            public void onCancelled() {
                error.set(new NSException("call cancelled"));
                done.countDown();
            }
        }, settings);
        try {
            // Waits with no limit of its own; the only timeout is the one NSFunction hands the
            // transporter.
            done.await();
        } catch (InterruptedException e) {
            cancel();
            throw new NSException("interrupted", e);
        }
        // A cancelled call also ends up here, as the NSException built in onCancelled.
        if (error.get() != null) {
            throw error.get();
        }
        return response.get();
    }

    public void cancel() {
        mCanceled = true;
        NSFunction<T> function = mFunction;
        // Before send has built a function only the flag is set, and send then reports onCancelled
        // without touching the network.
        if (function != null && function.mTransporter != null) {
            function.mTransporter.cancel(function);
        }
    }

    public boolean isCanceled() {
        return mCanceled;
    }

    private void send(final NSCallback<T> callback, NSSettings settings) {
        if (mCanceled) {
            callback.onCancelled();
            return;
        }
        // protocolFor casts to NSHttpProtocol, so an API whose protocol is of another type fails
        // here with ClassCastException.
        NSHttpProtocol protocol = NS.protocolFor(mMethod.getProxyCls());
        final NSTransporter transporter = protocol.getTransporter();
        final NSFunction<T> function = protocol.getFunction(mMethod, transporter);
        function.setSettings(settings);
        // Stored before the transporter check, so cancel can see the function even when this call
        // then fails.
        mFunction = function;
        if (transporter == null) {
            callback.onError(new NSException("no transporter for " + protocol.getClass().getName()));
            return;
        }
        final NSStat stat = transporter.getStat();
        if (stat != null) {
            stat.onExecute(function);
        }
        try {
            // Builds and caches the request now. A DataException here becomes onError, and the
            // transporter is never called.
            function.getRequest();
        } catch (DataException e) {
            callback.onError(new NSException(e.getMessage(), e));
            return;
        }
        transporter.read(function, new TransportRequestListener<HttpResult>() {
            @Override
            public void onResponse(HttpResult result, Transporter<?, ?> t) {
                // A response that arrives after cancel is dropped without decoding and reported as
                // cancelled.
                if (mCanceled) {
                    callback.onCancelled();
                    return;
                }
                NSResponse<T> response;
                try {
                    response = function.onReadResponse(new NetworkResult(result.mRsp));
                } catch (DataException e) {
                    // A decoding failure is routed through onError, so the cancel check and stat
                    // hook apply just as for a network error.
                    onError(e, t);
                    return;
                }
                if (stat != null) {
                    stat.onResponse(function, response, t);
                }
                callback.onResponse(response);
            }

            @Override
            public void onError(DataException e, Transporter<?, ?> t) {
                if (mCanceled) {
                    callback.onCancelled();
                    return;
                }
                if (stat != null) {
                    stat.onError(function, e, t);
                }
                callback.onError(new NSException(e.getMessage(), e));
            }

            @Override
            public void onCancelled() {
                callback.onCancelled();
            }

            @Override
            public void onProducerEvent(int eventId) {
                function.onProducerEvent(eventId);
            }
        });
    }
}
