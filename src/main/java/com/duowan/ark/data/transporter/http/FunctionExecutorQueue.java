/*
 * Tries one request on each transporter in list order, keeping the position in mIndex across
 * callbacks. A response, a producer event or a cancel is passed straight to the caller; an error
 * moves to the next transporter, and only the last one's error is reported. With three
 * transporters where the first two fail, the third answers and the caller sees no error.
 */
package com.duowan.ark.data.transporter.http;

import com.dallevex.mtp.data.exception.DataException;
import com.duowan.ark.data.transporter.TransportRequestListener;
import com.duowan.ark.data.transporter.Transporter;
import com.duowan.ark.data.transporter.param.HttpParams;
import com.duowan.ark.data.transporter.param.HttpResult;

import java.util.List;

/**
 * Sends one request through a list of transporters in turn: the first answer wins, an error moves
 * on to the next, and only the last one's error reaches the caller.
 */
public class FunctionExecutorQueue {

    private final List<HttpTransporter> mExecutors;
    private final HttpParams mParams;
    private final TransportRequestListener<HttpResult> mListener;
    /**
     * Current position; it never goes back, so a second execute() continues from where the last
     * run stopped.
     */
    private int mIndex;

    public FunctionExecutorQueue(List<HttpTransporter> executors, HttpParams params,
                                 TransportRequestListener<HttpResult> listener) {
        mExecutors = executors;
        mParams = params;
        mListener = listener;
    }

    public void execute() {
        // An empty list ends at once with an error and a null transporter.
        if (mIndex >= mExecutors.size()) {
            mListener.onError(new DataException("no transporter to send " + mParams.getUrl()), null);
            return;
        }
        // Computed before sending, so the callback knows whether a failure must be reported or
        // retried on the next transporter.
        final boolean last = mIndex == mExecutors.size() - 1;
        mExecutors.get(mIndex).read(mParams, new TransportRequestListener<HttpResult>() {
            @Override
            public void onResponse(HttpResult rsp, Transporter<?, ?> transporter) throws DataException {
                mListener.onResponse(rsp, transporter);
            }

            @Override
            public void onError(DataException error, Transporter<?, ?> transporter) {
                if (last) {
                    mListener.onError(error, transporter);
                } else {
                    // Moving on happens inside the failing transporter's callback, so the next
                    // request starts on whatever thread delivered that error.
                    mIndex++;
                    execute();
                }
            }

            @Override
            public void onProducerEvent(int eventCode) {
                mListener.onProducerEvent(eventCode);
            }

            @Override
            public void onCancelled() {
                mListener.onCancelled();
            }
        });
    }
}
