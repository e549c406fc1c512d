/*
 * Callback contract a transporter uses to report a request's outcome: a response or an error
 * together with the transporter that produced it, intermediate producer events, or cancellation.
 */
package com.duowan.ark.data.transporter;

import com.dallevex.mtp.data.exception.DataException;

public interface TransportRequestListener<Rsp> {
    void onResponse(Rsp rsp, Transporter<?, ?> transporter) throws DataException;

    void onError(DataException error, Transporter<?, ?> transporter);

    void onProducerEvent(int eventCode);

    void onCancelled();
}
