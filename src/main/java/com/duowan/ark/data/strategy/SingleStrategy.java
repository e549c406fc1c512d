/*
 * Routes every read, write and cancel for a data entity through one replaceable transporter,
 * converting between the transport result and the response with the entity's decode and encode
 * methods. The synchronous read returns null on any DataException, and the plain write drops such
 * errors. The listener variants pass those errors on to the data callback or the update listener
 * instead.
 */
package com.duowan.ark.data.strategy;

import com.duowan.ark.data.DataEntity;
import com.duowan.ark.data.DataListener;
import com.duowan.ark.data.transporter.TransportRequestListener;
import com.duowan.ark.data.transporter.Transporter;
import com.duowan.ark.data.transporter.UpdateListener;
import com.duowan.ark.data.transporter.param.Params;
import com.duowan.ark.data.transporter.param.Result;
import com.dallevex.mtp.data.exception.DataException;

import org.jetbrains.annotations.NotNull;

public abstract class SingleStrategy<Param extends Params, RESULT extends Result<?>, Rsp> extends Strategy<Param, RESULT, Rsp> {

    /**
     * Replaceable through setTransporter. Each call reads this field when it runs, so a swap
     * affects only calls made after it.
     */
    public Transporter<Param, RESULT> mTransporter;

    public SingleStrategy(Transporter<Param, RESULT> transporter) {
        super();
        mTransporter = transporter;
    }

    public Transporter<Param, RESULT> getTransporter() {
        return mTransporter;
    }

    public void setTransporter(Transporter<Param, RESULT> transporter) {
        mTransporter = transporter;
    }

    @Override
    public Rsp read(DataEntity<? extends Param, RESULT, Rsp> dataEntity) {
        try {
            Param requestParam = dataEntity.getRequestParams();
            RESULT result = mTransporter.read(requestParam);
            // A DataException from the transport read or from decoding ends in the null returned
            // below.
            return dataEntity.decodeResponse(result);
        } catch (DataException dataException) {

        }
        return null;
    }

    @Override
    public void read(final DataEntity<? extends Param, RESULT, Rsp> dataEntity, final DataListener<Rsp> dataCallback) {
        mTransporter.read(dataEntity.getRequestParams(), new TransportRequestListener<RESULT>() {
            @Override
            public void onProducerEvent(int eventCode) {
                dataCallback.onProducerEvent(eventCode);
            }

            @Override
            public void onCancelled() {
                dataCallback.onRequestCancelled();
            }

            @Override
            public void onResponse(@NotNull RESULT netResponse, Transporter<?, ?> transporter) throws DataException {
                // A DataException from decoding is thrown out of onResponse back to the
                // transporter; it does not reach dataCallback.onError from here.
                dataCallback.onResponse(dataEntity.decodeResponse(netResponse), transporter);
            }

            @Override
            public void onError(DataException error, Transporter<?, ?> transporter) {
                dataCallback.onError(error, transporter);
            }

        });
    }

    @Override
    public void write(DataEntity<? extends Param, RESULT, Rsp> dataEntity, Rsp rsp) {
        try {
            // Encoding happens before the transporter is called, so if encoding fails nothing is
            // written.
            mTransporter.write(dataEntity.getRequestParams(), dataEntity.encodeResponse(rsp));
        } catch (DataException e) {

        }
    }

    @Override
    public void write(DataEntity<? extends Param, RESULT, Rsp> dataEntity, Rsp rsp, UpdateListener updateListener) {
        try {
            mTransporter.write(dataEntity.getRequestParams(), dataEntity.encodeResponse(rsp), updateListener);
        } catch (DataException e) {
            updateListener.onUpdateError(e);
        }
    }

    @Override
    public void cancel(DataEntity<? extends Param, RESULT, Rsp> dataEntity) {
        getTransporter().cancel(dataEntity.getRequestParams());
    }

}
