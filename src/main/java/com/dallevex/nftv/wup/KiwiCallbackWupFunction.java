/*
 * Extends the Kiwi request base so results reach a caller-supplied callback. Each lifecycle method
 * runs the superclass handling first and then forwards the same arguments to the callback if one
 * is set. The callback is the only state added here. It must be set before results arrive, or
 * those results reach only the superclass.
 */
package com.dallevex.nftv.wup;

import com.duowan.taf.jce.JceStruct;
import com.dallevex.mtp.data.exception.DataException;

/**
 * 适配WupFunction的回调方法
 */
public abstract class KiwiCallbackWupFunction<Req extends JceStruct, Rsp extends JceStruct> extends KiwiWupFunction<Req, Rsp> {



    /**
     * When null, results go only to the superclass handlers; setCallback replaces any earlier
     * callback.
     */
    public FunctionCallback<Rsp> mCallback;

    public KiwiCallbackWupFunction(Req request) {
        super(request);
    }

    @Override
    public void onCancelled() {
        super.onCancelled();
        if (null != mCallback) {
            mCallback.onCancelled();
        }
    }

    @Override
    public void onError(DataException e, boolean fromCache) {
        super.onError(e, fromCache);
        if (null != mCallback) {
            mCallback.onError(e, fromCache);
        }
    }

    public final void setCallback(FunctionCallback<Rsp> callback) {
        mCallback = callback;
    }

    /**
     * Incoming new (processed) response from remote
     *
     * @param rsp       the response objects
     * @param fromCache true if the response is from the cache, false otherwise
     */
    @Override
    public void onResponse(Rsp rsp, boolean fromCache) {
        // The KiwiWupFunction version of this overload is empty, so here it only forwards the
        // result to the callback.
        super.onResponse(rsp, fromCache);
        if (null != mCallback) {
            mCallback.onResponse(rsp, fromCache);
        }
    }

    /**
     * WupFunction回调方法
     */
    public interface FunctionCallback<Rsp extends JceStruct> {

        /**
         * Callback to notify the result of an invocation
         *
         * @param rsp            The generated code {@link JceStruct} for the response body
         * @param isCachedResult true if the response is from the cache, false otherwise
         */
        void onResponse(Rsp rsp, boolean isCachedResult);

        /**
         * Receives the same exception and cache flag that reached onError, after the superclass
         * has handled them.
         */
        void onError(DataException e, boolean fromCache);

        void onCancelled();
    }

}
