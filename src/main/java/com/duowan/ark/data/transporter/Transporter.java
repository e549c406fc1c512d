/*
 * Base for moving one request's data. Subclasses must provide the asynchronous read and a cancel;
 * the blocking read and the writes are optional overrides.
 */
package com.duowan.ark.data.transporter;

import com.dallevex.mtp.data.exception.DataException;

/**
 * Moves the data of one request (network, file ...). Reads are asynchronous; a transporter that
 * also stores data overrides the read/write pair it supports.
 */
public abstract class Transporter<P, R> {

    public abstract void read(P params, TransportRequestListener<R> listener);

    public abstract boolean cancel(P params);

    public R read(P params) throws DataException {
        // Transporters without a blocking read fail here, with an exception naming the class.
        throw new DataException(getClass().getSimpleName() + " has no synchronous read");
    }

    public void write(P params, R result) {
    }

    /**
     * Defaults to the plain write followed by an immediate success report on the same thread.
     */
    public void write(P params, R result, UpdateListener listener) {
        write(params, result);
        listener.onUpdateSucceed();
    }
}
