/*
 * Keeps one shared set of HTTP transporters and hands out one of them by an integer type. The
 * Volley and HySignal transporters are each wrapped in ApiStatProxy, which passes read and cancel
 * straight through. On each read it swaps the caller's listener for a ProxyListener. That listener
 * notes the start time, works out which function the params describe, forwards every callback, and
 * after a response logs cost and sizes for KiwiWupFunction requests that ask for stats. The multi
 * transporter is built on top of the already proxied Volley executor. Nothing is created until the
 * first instance() call, which loads Holder and builds all three once.
 */
package com.duowan.biz.wup;

import com.duowan.ark.data.transporter.TransportRequestListener;
import com.duowan.ark.data.transporter.Transporter;
import com.duowan.ark.data.transporter.http.CustRetryTimeRequestDelegate;
import com.duowan.ark.data.transporter.http.HttpTransporter;
import com.duowan.ark.data.transporter.http.MultiHttpTransporter;
import com.duowan.ark.data.transporter.http.VolleyTransporter;
import com.duowan.ark.data.transporter.param.HttpParams;
import com.duowan.ark.data.transporter.param.HttpResult;
import com.duowan.ark.http.NetworkResponse;
import com.duowan.ark.http.v2.HttpFunction;
import com.duowan.ark.http.v2.wup.WupFunction;
import com.duowan.ark.util.KLog;
import com.dallevex.hysignal.HySignalExecutor;
import com.dallevex.mtp.data.exception.DataException;

public class TransporterHolder {
    public static final int ONLY_HTTP = 2;
    public static final int MULITI_HTTP = 5;
    public static final int ONLY_MARS = 4;

    private static final String TAG = "TransporterHolder";

    private HttpTransporter mVolleyRequestExecutor = null;
    private HttpTransporter mHysignal = null;
    private MultiHttpTransporter mVolleyTransporter;


    public static TransporterHolder instance() {
        return TransporterHolder.Holder.INSTANCE;
    }

    private static class Holder {
        private static final TransporterHolder INSTANCE = new TransporterHolder();
    }

    private TransporterHolder() {
        // Both proxies are built with isWup true, and each holds the bare transporter it forwards
        // to.
        mVolleyRequestExecutor = new ApiStatProxy(new VolleyTransporter(), true);
        mHysignal = new ApiStatProxy(new HySignalExecutor(), true);
        // MultiHttpTransporter is given the proxied Volley executor, not a bare VolleyTransporter,
        // so requests it sends through that executor still pass through ApiStatProxy.
        mVolleyTransporter = new MultiHttpTransporter(mVolleyRequestExecutor);
    }


    /**
     * Only 2 and 5 are matched; every other value, including ONLY_MARS (4), 0 or 3, falls to the
     * default and gets the HySignal proxy. Example: getTransporter(4) returns mHysignal.
     */
    public HttpTransporter getTransporter(int transporterType) {
        switch (transporterType) {
            case ONLY_HTTP:
                return mVolleyRequestExecutor;
            case MULITI_HTTP:
                return mVolleyTransporter;
            default:
                return mHysignal;
        }
    }

    /**
     * Decorator that looks like an HttpTransporter, so callers cannot tell it from the wrapped
     * one. toString also delegates, so it prints as the inner transporter.
     */
    public static class ApiStatProxy extends HttpTransporter {

        private HttpTransporter mRealTransporter;
        private boolean mIsWup = true;

        public ApiStatProxy(HttpTransporter transporter, boolean isWup) {
            this.mRealTransporter = transporter;
            this.mIsWup = isWup;
        }

        public HttpTransporter getRealTransporter() {
            return mRealTransporter;
        }

        @Override
        public void read(final HttpParams params, final TransportRequestListener<HttpResult> listener) {
            // A new ProxyListener is made for each request, before the real read starts, so every
            // request has its own start time and parsed function. The params go on to the real
            // transporter unchanged.
            mRealTransporter.read(params, new ProxyListener(mRealTransporter, listener, params, mIsWup));
        }

        @Override
        public boolean cancel(HttpParams params) {
            return mRealTransporter.cancel(params);
        }

        @Override
        public String toString() {
            return mRealTransporter.toString();
        }

        private static class ProxyListener implements TransportRequestListener<HttpResult> {
            private final HttpTransporter mTransporter;
            private TransportRequestListener<HttpResult> mRealListener;
            private String mFunction;
            private String mService;
            /**
             * Wall-clock milliseconds taken when the listener is built, which is when
             * ApiStatProxy.read is entered.
             */
            private long mStart = 0;
            private HttpResult mHttpResult;
            private boolean mIsWup;
            private String mUrl;
            // for http
            private HttpFunction mBaseFunction;

            public ProxyListener(HttpTransporter transporter,
                                 TransportRequestListener<HttpResult> realListener, HttpParams params, boolean isWup) {
                this.mTransporter = transporter;
                this.mStart = System.currentTimeMillis();
                this.mRealListener = realListener;
                this.mIsWup = isWup;
                if (params != null) {
                    //for http
                    if (mTransporter instanceof VolleyTransporter) {
                        this.mUrl = params.getUrl();
                    }
                    if (params instanceof CustRetryTimeRequestDelegate) {
                        // A retry delegate hides the real request, so it is unwrapped first.
                        // Without this step, the HttpFunction and WupFunction checks below would
                        // never match a request that has a custom retry time.
                        params = ((CustRetryTimeRequestDelegate) params).getRealParams();
                    }
                    if (params instanceof HttpFunction) {
                        HttpFunction func = (HttpFunction) params;
                        mBaseFunction = func;
                        //for wup
                        if (params instanceof WupFunction) {
                            WupFunction wupFunc = (WupFunction) func;
                            mService = wupFunc.getServantName();
                            mFunction = wupFunc.getFuncName();
                        }
                    }
                }
            }

            @Override
            public void onResponse(HttpResult response, Transporter<?, ?> transporter) throws DataException {
                // Example: a request started at 1000 ms that answers at 1250 ms gives a cost of
                // 250. The cost is measured before the real listener runs, so time spent in the
                // caller's handler is not counted.
                int cost = (int) (System.currentTimeMillis() - mStart);
                mHttpResult = response;
                // The caller is notified before any logging. If it throws DataException, the stats
                // line below is skipped.
                mRealListener.onResponse(response, transporter);

                // for wup
                if (transporter instanceof HttpTransporter) {
                    if (mBaseFunction instanceof KiwiWupFunction) {
                        if (((KiwiWupFunction) mBaseFunction).needStat()) {
                            // Logs the cache key, the byte length of the NetworkResponse data, the
                            // raw size and the cost in milliseconds. It needs mRsp to hold a
                            // NetworkResponse.
                            KLog.debug(TAG, "onTransResponse, cacheKey = %s, dataSize = %d, rawDataSize = %d, costTime = %d", mBaseFunction.getCacheKey(), ((NetworkResponse) response.mRsp).data.length, mHttpResult.mRawDataSize, cost);
                        }
                    }
                }
            }

            @Override
            public void onError(DataException e,
                                Transporter<?, ?> transporter) {
                // Errors, cancels and producer events are only forwarded; no timing or stats are
                // recorded for them.
                mRealListener.onError(e, transporter);
            }

            @Override
            public void onCancelled() {
                mRealListener.onCancelled();
            }

            @Override
            public void onProducerEvent(int i) {
                mRealListener.onProducerEvent(i);
            }
        }
    }
}
