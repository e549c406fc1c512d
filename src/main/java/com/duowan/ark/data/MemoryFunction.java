/*
 * Implements a data function for values held only in memory, identified by the key passed to the
 * constructor. The object serves as its own MemoryParams, uses MemoryStrategy as the default
 * strategy and MemoryParser for responses, and leaves every listener and update callback empty so
 * subclasses override just the ones they need.
 */
package com.duowan.ark.data;

import com.duowan.ark.data.parser.MemoryParser;
import com.duowan.ark.data.parser.Parser;
import com.duowan.ark.data.strategy.MemoryStrategy;
import com.duowan.ark.data.strategy.Strategy;
import com.duowan.ark.data.transporter.Transporter;
import com.duowan.ark.data.transporter.param.MemoryParams;
import com.duowan.ark.data.transporter.param.MemoryResult;
import com.dallevex.mtp.data.exception.DataException;

/**
 * 只存在于内存中的
 */
public class MemoryFunction<Rsp> extends
        DataFunction<MemoryParams, MemoryResult, Rsp> implements MemoryParams {

    /**
     * Returned as-is by getCacheKey; the constructor does not check it for null or empty.
     */
    public String mCacheKey;

    public MemoryFunction(String key) {
        mCacheKey = key;
    }

    @Override
    public String getCacheKey() {
        return mCacheKey;
    }

    @Override
    public Strategy<MemoryParams, MemoryResult, Rsp> getDefaultStrategy() {
        return new MemoryStrategy<>();
    }

    @Override
    public Parser<MemoryResult, Rsp> initResponseParser() {
        return new MemoryParser<>();
    }

    @Override
    public MemoryParams getRequestParams() {
        // Returning this makes the strategy read the key from this object's getCacheKey.
        return this;
    }

    @Override
    public void onError(DataException e, Transporter<?, ?> trans) {

    }

    @Override
    public void onProducerEvent(int event) {

    }

    @Override
    public void onRequestCancelled() {

    }

    @Override
    public void onResponse(Rsp rsp, Transporter<?, ?> trans) {

    }

    @Override
    public void onUpdateCancelled() {

    }

    @Override
    public void onUpdateError(DataException e) {

    }

    @Override
    public void onUpdateSucceed() {

    }


    public static void main(String[] args) {
        // Uses an empty-string key, and the onResponse override only delegates to the empty base
        // version.
        MemoryFunction<String> function = new MemoryFunction<String>("") {

            @Override
            public void onResponse(String rsp, Transporter<?, ?> trans) {
            	super.onResponse(rsp, trans);
            }
        };

        // The result of read is kept in a local.
        String read = function.read();
    }
}
