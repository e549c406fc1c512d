/*
 * Contract between a DataEntity and its transporters: a blocking read, a read that reports to a
 * listener, writes with and without a completion listener, and a cancel.
 */
package com.duowan.ark.data.strategy;

import com.duowan.ark.data.DataEntity;
import com.duowan.ark.data.DataListener;
import com.duowan.ark.data.transporter.UpdateListener;

/**
 * Decides which transporters serve a DataEntity and in what order.
 */
public abstract class Strategy<Params, Result, Rsp> {

    public abstract Rsp read(DataEntity<? extends Params, Result, Rsp> dataEntity);

    /**
     * Reports the result through the listener instead of returning it.
     */
    public abstract void read(DataEntity<? extends Params, Result, Rsp> dataEntity, DataListener<Rsp> listener);

    public abstract void write(DataEntity<? extends Params, Result, Rsp> dataEntity, Rsp rsp);

    public abstract void write(DataEntity<? extends Params, Result, Rsp> dataEntity, Rsp rsp, UpdateListener listener);

    public abstract void cancel(DataEntity<? extends Params, Result, Rsp> dataEntity);
}
