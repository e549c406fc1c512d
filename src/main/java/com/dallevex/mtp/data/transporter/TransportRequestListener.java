package com.dallevex.mtp.data.transporter;

import com.dallevex.mtp.data.exception.DataException;

/**
 * Receives the outcome of one transporter read.
 */
public interface TransportRequestListener<R> {
    void onResponse(R result, Transporter<?, ?> transporter);

    void onError(DataException e, Transporter<?, ?> transporter);

    default void onProducerEvent(int eventId) {
    }
}
