/*
 * Carries HTTP-style transport requests over the hySignal network stack. read builds a Call whose
 * settings are looked up per CGI path from the dynamic params module, records it under its
 * HttpParams so cancel can find it, and enqueues it. The completion callback drops that record and
 * hands result delivery to a shared thread pool, where the listener is told of cancellation, error
 * or response. Producer events 101 to 104 mark, in order, enqueue, callback arrival, start on the
 * pool and start of response handling.
 */
package com.dallevex.nftv.transmit.impl.hysignal;

import android.util.Base64;

import com.duowan.ark.data.transporter.TransportRequestListener;
import com.duowan.ark.data.transporter.http.CustRetryTimeRequestDelegate;
import com.duowan.ark.data.transporter.http.HttpTransporter;
import com.duowan.ark.data.transporter.param.HttpParams;
import com.duowan.ark.data.transporter.param.HttpResult;
import app.core.BytesResponse;
import com.duowan.ark.http.v2.wup.UniPacketFunction;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KRunnable;
import com.duowan.ark.util.thread.KThread;
import com.duowan.ark.util.thread.KThreadPoolExecutor;
import com.dallevex.hysignal.core.HySignalException;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.data.exception.DataNetworkException;
import com.dallevex.mtp.data.exception.ParseException;
import com.dallevex.mtp.hyns.api.Call;
import com.dallevex.mtp.hyns.api.Request;
import com.dallevex.nftv.transmit.api.IHySignalDynamicParamsModule;
import com.dallevex.nftv.wup.ns.HyNSHelper;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.raldavex.collections.MapEx;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;

public final class HySignalExecutor extends HttpTransporter {

    /**
     * Command id set on every request built here.
     */
    private static final int WUP_REQ = 3;

    /**
     * Concurrent map because read, the completion callback and cancel can run on different
     * threads; a second read with the same params object replaces the stored call.
     */
    private Map<HttpParams, Call> mCalls = new ConcurrentHashMap<>();

    @Override
    public void read(HttpParams params, final TransportRequestListener<HttpResult> listener) {
        IHySignalDynamicParamsModule paramsModule =
                ServiceCenter.getService(IHySignalDynamicParamsModule.class);
        // A UniPacketFunction with servant A and function B gives "/A/B"; anything else gives "/".
        String cgi = getCgi(params);
        int channelSelect = paramsModule.getChannelSelect(cgi);
        boolean limitFlow = paramsModule.getLimitFlow(cgi);
        boolean limitFrequency = paramsModule.getLimitFrequency(cgi);
        boolean networkStatusSensitive = paramsModule.getNetworkStatusSensitive(cgi);
        // The params' own retry count and priority ordinal serve as defaults when the module has
        // no per-CGI value.
        int retryCount = paramsModule.getRetryCount(cgi, params.getMaxRetryTimes());
        int priority = paramsModule.getPriority(cgi, params.getPriority().ordinal());
        int timeout = paramsModule.totalTimeout(cgi);
        final Call call = HyNSHelper.newCall(new Request.Builder()
                .cmdId(WUP_REQ)
                .cgi(getCgi(params))
                .retryCount(retryCount)
                .body(params.getBody())
                .channel(channelSelect)
                .limitFlow(limitFlow)
                .limitFrequency(limitFrequency)
                .totalTimeout(timeout)
                .priority(priority)
                .networkStatusSensitive(networkStatusSensitive)
                .build()
        );
        // Stored before enqueue so cancel can reach the call from the moment it is started.
        MapEx.put(mCalls, params, call);
        listener.onProducerEvent(101);
        call.enqueue((data, errType, errCode) -> {
            listener.onProducerEvent(102);
            // Removed before dispatch, so a later cancel with these params no longer finds the
            // completed call.
            mCalls.remove(params);
            // Delivery runs on the shared pool so listener work does not hold up the callback
            // thread.
            DispatcherThread.execute(new KRunnable() {
                @Override
                public void taskResult(boolean success, Throwable throwable, long costTime, long waitTime) {
                    KLog.debug(HySignalExecutor.class.getSimpleName(), "KThreadPoolExecutor taskResult:  success=%s, costTime=%s ms, waitTime=%s ms, throwable=%s", success, costTime, waitTime, throwable);
                }

                @Override
                public void run() {
                    listener.onProducerEvent(103);
                    // errType 10: 已取消, 0: 成功
                    if (errType == 10) {
                        listener.onCancelled();
                    } else if (errType != 0) {
                        // Any other non-zero errType is wrapped, with errCode, in a
                        // HySignalException inside a DataNetworkException.
                        listener.onError(new DataNetworkException(new HySignalException(errType, errCode)), HySignalExecutor.this);
                    } else {
                        try {
                            listener.onProducerEvent(104);
                            // Building the result or onResponse can throw DataException; it is
                            // reported through onError instead of escaping the pool task.
                            listener.onResponse(new HttpResult(new BytesResponse(data)), HySignalExecutor.this);
                        } catch (DataException e) {
                            listener.onError(e, HySignalExecutor.this);
                            if (e instanceof ParseException) {
                                // For parse failures the raw payload is logged as Base64 so the
                                // bytes that failed can be inspected.
                                KLog.error(HySignalExecutor.class.getSimpleName(), "ParseException data = %s", new String(Base64.encode(data, Base64.DEFAULT)));
                            }
                        }
                    }
                }

                @Override
                public boolean shouldCatchException() {
                    return true;
                }
            });
        });
    }

    @Override
    public boolean cancel(HttpParams params) {
        // Removing the entry stops a completed or repeated cancel from acting on the call again;
        // the method returns false whether or not a call was found.
        Call call = mCalls.remove(params);
        if (call != null) {
            call.cancel();
        }
        return false;
    }

    private String getCgi(HttpParams params) {
        // Unwraps the retry delegate so the CGI comes from the real request rather than the
        // wrapper.
        if (params instanceof CustRetryTimeRequestDelegate) {
            params = ((CustRetryTimeRequestDelegate) params).getRealParams();
        }

        if (params instanceof UniPacketFunction) {
            UniPacketFunction packetFunction = (UniPacketFunction)params;
            return "/" + packetFunction.getServantName() + "/" + packetFunction.getFuncName();
        }
        return "/";
    }

    /**
     * hysignal dispatcher pools
     */
    private static final class DispatcherThread {

        private static final String THREAD_NAME_PREFIX = "HySignalDispatcherThread-";
        private static final int CORE_POOL_SIZE = 8;
        private static final int MAXIMUM_POOL_SIZE = 8;
        private static final int KEEP_ALIVE_TIME = 60;
        private static ThreadPoolExecutor sThreadPool;
        private static final ThreadFactory sFactory = new ThreadFactory() {
            private final AtomicInteger mCount = new AtomicInteger(1);

            @Override
            public Thread newThread(Runnable r) {
                return new KThread(r, THREAD_NAME_PREFIX + mCount.getAndIncrement());
            }
        };

        private DispatcherThread() {
            // Throwing here blocks instantiation even through reflection.
            throw new InstantiationError("Must not instantiate this class");
        }

        static {
            // execute uses the shared normal-priority pool from KThreadPoolExecutor rather than a
            // pool built in this class.
            sThreadPool = KThreadPoolExecutor.getNormInstance();
        }


        public static void execute(Runnable r) {
            // Null runnables are ignored rather than passed to the pool.
            if (r != null)
                sThreadPool.execute(r);
        }
    }

}
