/*
 * Adds an optional listener to KiwiWupFunction. Each of the three result callbacks runs the parent
 * handling first and then forwards the same arguments to the FunctionCallback, if one is set.
 */
package com.duowan.biz.wup;

import com.duowan.taf.jce.JceStruct;
import com.dallevex.mtp.data.exception.DataException;

public abstract class KiwiCallbackWupFunction<Req extends JceStruct, Rsp extends JceStruct> extends KiwiWupFunction<Req, Rsp> {

    private FunctionCallback<Rsp> mCallback;

    public interface FunctionCallback<Rsp extends JceStruct> {
        void onResponse(Rsp response, boolean fromCache);

        void onError(DataException exception, boolean fromCache);

        void onCancelled();
    }

    public KiwiCallbackWupFunction(Req request) {
        super(request);
    }

    /**
     * With no callback set, results are handled only by the parent class. Setting a new callback
     * replaces the previous one.
     */
    public final void setCallback(FunctionCallback<Rsp> callback) {
        mCallback = callback;
    }

    @Override
    public void onResponse(Rsp response, boolean fromCache) {
        super.onResponse(response, fromCache);
        if (mCallback != null) {
            mCallback.onResponse(response, fromCache);
        }

    }

    @Override
    public void onError(DataException exception, boolean fromCache) {
        super.onError(exception, fromCache);
        if (mCallback != null) {
            mCallback.onError(exception, fromCache);
        }

    }

    @Override
    public void onCancelled() {
        super.onCancelled();
        if (mCallback != null) {
            mCallback.onCancelled();
        }

    }
}
