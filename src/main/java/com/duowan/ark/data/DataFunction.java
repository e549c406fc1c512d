/*
 * Base class for a DataEntity that uses its own strategy and parser. Both are created on first use
 * by the abstract factory methods and then kept. Reads, writes and cancels go to the strategy,
 * with this object passed as both the entity and the listener, so results come back to the
 * subclass's callbacks.
 */
package com.duowan.ark.data;

import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.data.exception.ParseException;
import com.duowan.ark.data.parser.Parser;
import com.duowan.ark.data.strategy.Strategy;
import com.duowan.ark.data.transporter.UpdateListener;

/**
 * A DataEntity that reads and writes itself through its strategy and hears the results.
 */
public abstract class DataFunction<Params, Result, Rsp> extends DataEntity<Params, Result, Rsp>
        implements DataListener<Rsp>, UpdateListener {

    private Strategy<Params, Result, Rsp> mStrategy;
    private Parser<Result, Rsp> mResponseParser;

    public abstract Strategy<Params, Result, Rsp> getDefaultStrategy();

    public abstract Parser<Result, Rsp> initResponseParser();

    public abstract void onUpdateError(DataException e);

    public abstract void onUpdateCancelled();

    public Strategy<Params, Result, Rsp> getStrategy() {
        if (mStrategy == null) {
            // Created once and kept; later calls reuse the same strategy, so a strategy's
            // per-entity state stays attached.
            mStrategy = getDefaultStrategy();
        }
        return mStrategy;
    }

    public Parser<Result, Rsp> getResponseParser() {
        if (mResponseParser == null) {
            mResponseParser = initResponseParser();
        }
        return mResponseParser;
    }

    @Override
    public Rsp decodeResponse(Result result) throws DataException {
        // Both conversions go through the lazily built parser, so a DataFunction needs no
        // conversion code of its own.
        return getResponseParser().decode(result);
    }

    @Override
    public Result encodeResponse(Rsp rsp) throws ParseException {
        return getResponseParser().encode(rsp);
    }

    public Rsp read() {
        return getStrategy().read(this);
    }

    public void readAsync() {
        // Passes itself twice: as the entity that supplies the parameters and as the DataListener
        // that gets the result.
        getStrategy().read(this, this);
    }

    public void write(Rsp rsp) {
        // This object is also the UpdateListener, so write completion reaches onUpdateSucceed.
        getStrategy().write(this, rsp, this);
    }

    public void cancel() {
        getStrategy().cancel(this);
    }
}
