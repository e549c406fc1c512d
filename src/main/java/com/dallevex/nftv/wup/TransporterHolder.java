/*
 * Process-wide singleton that owns the HTTP transporters used by the request classes. The Volley
 * executor and the signal executor are each wrapped in an ApiStatProxy, and the multi transporter
 * is built on top of the Volley proxy. getTransporter maps a type number to one of these three.
 * Each proxy read wraps the caller's listener in a ProxyListener, which notes the start time, URL,
 * servant and function, and forwards every callback. For stat-enabled KiwiWupFunction requests it
 * also logs data sizes and elapsed time.
 */
package com.dallevex.nftv.wup;

import com.duowan.ark.data.transporter.TransportRequestListener;
import com.duowan.ark.data.transporter.Transporter;
import com.duowan.ark.data.transporter.http.CustRetryTimeRequestDelegate;
import com.duowan.ark.data.transporter.http.HttpTransporter;
import com.duowan.ark.data.transporter.http.MultiHttpTransporter;
import com.duowan.ark.data.transporter.http.VolleyTransporter;
import com.duowan.ark.data.transporter.param.HttpParams;
import com.duowan.ark.data.transporter.param.HttpResult;
import com.duowan.ark.http.v2.HttpFunction;
import com.duowan.ark.http.v2.wup.WupFunction;
import com.duowan.ark.util.KLog;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.nftv.transmit.api.ITransmitService;

import app.core.BytesResponse;
import com.dallevex.oak.componentkit.service.ServiceCenter;

public class TransporterHolder {

    public HttpTransporter volleyProxy = null;
    public HttpTransporter signalProxy = null;
    public MultiHttpTransporter multiTransporter;

    public static TransporterHolder getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Singleton pattern with static inner-class
     */
    public static class SingletonHolder {

        /**
         * Created on first access to SingletonHolder, which the JVM performs once and
         * thread-safely; ITransmitService must already be registered at that point, because the
         * constructor calls it.
         */
        public static final TransporterHolder INSTANCE = new TransporterHolder();

        public static TransporterHolder getInstance() {
            return INSTANCE;

        }
    }

    public HttpTransporter getTransporter(int type) {
        // Any unrecognised type falls through to the signal proxy, the same as type 4.
        switch (type) {
            case 2:
                return volleyProxy;
            case 5:
                return multiTransporter;
            case 4:
            default:
                return signalProxy;
        }
    }

    public TransporterHolder() {
        volleyProxy = new ApiStatProxy(new VolleyTransporter(), true);
        signalProxy = new ApiStatProxy(ServiceCenter.getService(ITransmitService.class).getHySignalExecutor(), true);
        // The multi transporter wraps volleyProxy, so its requests also pass through the
        // statistics listener.
        multiTransporter = new MultiHttpTransporter(volleyProxy);
    }

    public static class ApiStatProxy extends HttpTransporter {

        @Override
        public String toString() {
            return mDelegate.toString();
        }

        public HttpTransporter mDelegate;
        /**
         * Passed into every ProxyListener as its isWup flag.
         */
        public boolean statEnabled = true;

        public HttpTransporter getDelegate() {
            return mDelegate;
        }

        public ApiStatProxy(HttpTransporter transporter, boolean statEnabled) {
            mDelegate = transporter;
            this.statEnabled = statEnabled;
        }

        @Override
        public boolean cancel(HttpParams request) {
            return mDelegate.cancel(request);
        }

        @Override
        public void read(HttpParams request, TransportRequestListener<HttpResult> listener) {
            // A new listener is created per read, so each request gets its own start time and
            // request details.
            mDelegate.read(request,
                    new ProxyListener(mDelegate, listener, request, statEnabled));
        }

        public static class ProxyListener implements TransportRequestListener<HttpResult> {

            public final HttpTransporter mTransporter;
            public long mStart = 0;
            public TransportRequestListener<HttpResult> mRealListener;
            public boolean mIsWup;
            public HttpFunction mBaseFunction;
            public String mUrl;
            public String mService, mFunction;
            public HttpResult mHttpResult;

            public ProxyListener(HttpTransporter transporter, TransportRequestListener<HttpResult> realListener, HttpParams request, boolean isWup) {
                mTransporter = transporter;
                mStart = System.currentTimeMillis();
                mRealListener = realListener;
                mIsWup = isWup;

                if (null != request) {
                    // The URL is recorded only for Volley-backed requests.
                    if (mTransporter instanceof VolleyTransporter) {
                        mUrl = request.getUrl();
                    }

                    // A retry delegate is unwrapped first so the underlying function, and its
                    // servant and function names, can be reached.
                    if (request instanceof CustRetryTimeRequestDelegate) {
                        request = ((CustRetryTimeRequestDelegate) request).getRealParams();
                    }
                    if (request instanceof HttpFunction) {
                        mBaseFunction = ((HttpFunction) request);
                        if (request instanceof WupFunction) {
                            WupFunction wup = ((WupFunction) request);
                            mService = wup.getServantName();
                            mFunction = wup.getFuncName();
                        }
                    }
                }
            }

            @Override
            public void onResponse(HttpResult rsp, Transporter<?, ?> transporter) throws DataException {
                // Cost is measured from listener creation, that is, from when read was called.
                int costTime = (int) (System.currentTimeMillis() - mStart);
                mHttpResult = rsp;
                // The real listener runs before the debug log, so an exception it throws skips the
                // log.
                mRealListener.onResponse(rsp, transporter);
                if (transporter instanceof HttpTransporter) {

                    if (mBaseFunction instanceof KiwiWupFunction && ((KiwiWupFunction) mBaseFunction).needStat()) {
                        // The response payload is cast to BytesResponse to report its data length
                        // alongside the raw size.
                        KLog.debug("TransporterHolder", "onTransResponse, cacheKey = %s, dataSize = %d, rawDataSize = %d, costTime = %d",
                                mBaseFunction.getCacheKey(), ((BytesResponse) rsp.mRsp).data.length, rsp.mRawDataSize, costTime);
                    }
                }
            }

            @Override
            public void onError(DataException e, Transporter<?, ?> transporter) {
                // Errors, producer events and cancellation pass to the real listener unchanged,
                // with no timing or logging.
                mRealListener.onError(e, transporter);
            }

            @Override
            public void onProducerEvent(int event) {
                mRealListener.onProducerEvent(event);
            }

            @Override
            public void onCancelled() {
                mRealListener.onCancelled();
            }

        }
    }
}
