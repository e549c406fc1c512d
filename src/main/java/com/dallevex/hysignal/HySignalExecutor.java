/*
 * Sends HTTP transport reads through a HyNS call whose settings come from per-group dynamic
 * parameters, then hands each result back to the listener on a shared thread pool. read derives a
 * group key from the params and asks the dynamic params service for that group's channel, flow and
 * frequency limits, network sensitivity, retry count, priority and total timeout. It builds and
 * enqueues the call and stores it in a concurrent map keyed by the params, so cancel can find it.
 * The enqueue callback removes that entry and posts a task to the dispatcher pool, which turns
 * errType into a cancel, error or response callback. Producer events 101, 102 and 103 are reported
 * to the listener as the request moves on, and 104 only before a successful response.
 */
package com.dallevex.hysignal;

import android.util.Base64;

import com.duowan.ark.data.transporter.TransportRequestListener;
import com.duowan.ark.data.transporter.http.CustRetryTimeRequestDelegate;
import com.duowan.ark.data.transporter.http.HttpTransporter;
import com.duowan.ark.data.transporter.param.HttpParams;
import com.duowan.ark.data.transporter.param.HttpResult;
import com.duowan.ark.http.NetworkResponse;
import com.duowan.ark.http.v2.wup.UniPacketFunction;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KRunnable;
import com.duowan.ark.util.thread.KThreadPoolExecutor;
import com.dallevex.hysignal.core.HySignalException;
import com.dallevex.hysignal.module.IHySignalDynamicParamsModule;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.data.exception.DataNetworkException;
import com.dallevex.mtp.data.exception.ParseException;
import com.dallevex.mtp.hyns.api.Call;
import com.dallevex.mtp.hyns.api.Request;
import com.dallevex.ns.HyNSHelper;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.raldavex.collections.MapEx;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 传输层底层执行对象
 */
public final class HySignalExecutor extends HttpTransporter {

    /**
     * Command id given to every request built by read.
     */
    private static final int WUP_REQ = 3;

    /**
     * Calls still in flight, keyed by the params object that started them. read adds entries, and
     * the enqueue callback or cancel removes them, so both the caller's thread and the callback
     * thread touch this map.
     */
    private Map<HttpParams, Call> mCalls;

    public HySignalExecutor() {
        mCalls = new ConcurrentHashMap<>();
    }

    @Override
    public void read(final HttpParams params, final TransportRequestListener<HttpResult> listener) {

        IHySignalDynamicParamsModule dynamicParamsModule = ServiceCenter.getService(IHySignalDynamicParamsModule.class);

        // Group key, for example "/servant/func" for a UniPacketFunction or "/" otherwise. Each
        // lookup below uses it to select a per-group override.
        String group = this.getCgi(params);
        int channelSelect = dynamicParamsModule.getChannelSelect(group);

        boolean isLimitFlow = dynamicParamsModule.getLimitFlow(group);

        boolean isLimitFrequency = dynamicParamsModule.getLimitFrequency(group);

        boolean isNetworkStatusSensitive = dynamicParamsModule.getNetworkStatusSensitive(group);

        // Retry count and priority fall back to the values carried by params when the group has no
        // override; priority is passed as its enum ordinal.
        int retryCount = dynamicParamsModule.getRetryCount(group, params.getMaxRetryTimes());

        int priority = dynamicParamsModule.getPriority(group, params.getPriority().ordinal());

        int totalTimeout = dynamicParamsModule.totalTimeout(group);

        Call call = HyNSHelper.newCall(new Request.Builder()
                .cmdId(WUP_REQ)
                .cgi(this.getCgi(params))
                .retryCount(retryCount)
                .body(params.getBody())
                .channel(channelSelect)
                .limitFlow(isLimitFlow)
                .limitFrequency(isLimitFrequency)
                .totalTimeout(totalTimeout)
                .priority(priority)
                .networkStatusSensitive(isNetworkStatusSensitive)
                .build());

        // The call is registered before enqueue, so cancel can reach it even before the callback
        // fires.
        MapEx.put(mCalls, params, call);
        listener.onProducerEvent(101);
        // The entry is removed first, so a later cancel finds nothing. Listener delivery then
        // moves off the callback thread onto the dispatcher pool.
        call.enqueue((byte[] data, int errType, int errCode) -> {
            listener.onProducerEvent(102);
            mCalls.remove(params);

            DispatcherThread.execute(new KRunnable() {
                @Override
                public boolean shouldCatchException() {
                    return true;
                }

                @Override
                public void taskResult(boolean success, Throwable throwable, long executeDuration, long pendingDuration) {
                    // Logs whether the task succeeded, with its run time, its queue wait and any
                    // throwable.
                    KLog.debug("HySignalExecutor", "KThreadPoolExecutor taskResult:  success=%s, costTime=%s ms, waitTime=%s ms, throwable=%s",
                            success, executeDuration, pendingDuration, throwable);
                }

                @Override
                public void run() {
                    listener.onProducerEvent(103);
                    // 10 表示请求被取消, 0 表示成功
                    if (errType == 10) {
                        listener.onCancelled();
                    } else if (errType != 0) {
                        // Any other nonzero errType is wrapped together with errCode into a
                        // network exception.
                        listener.onError(new DataNetworkException(new HySignalException(errType, errCode)), HySignalExecutor.this);
                    } else {
                        try {
                            listener.onProducerEvent(104);
                            // Building the result may throw DataException, which is reported to
                            // the listener as an error. A ParseException also logs the raw bytes
                            // as Base64 after the error is reported, so the payload can be
                            // inspected.
                            listener.onResponse(new HttpResult(new NetworkResponse(data)), HySignalExecutor.this);
                        } catch (DataException e) {
                            listener.onError(e, HySignalExecutor.this);
                            if (e instanceof ParseException) {
                                KLog.error("HySignalExecutor", "ParseException data = %s", new String(Base64.encode(data, Base64.DEFAULT)));
                            }
                        }
                    }
                }
            });
        });
    }

    @Override
    public boolean cancel(HttpParams params) {
        // remove rather than get, so each stored call is cancelled at most once. The method
        // returns false whether or not a call was found.
        Call call = mCalls.remove(params);
        if (null != call) {
            call.cancel();
        }
        return false;
    }

    private String getCgi(HttpParams httpParams) {
        // A CustRetryTimeRequestDelegate is unwrapped one level, so the wrapped params decide the
        // group.
        if (httpParams instanceof CustRetryTimeRequestDelegate) {
            httpParams = ((CustRetryTimeRequestDelegate) httpParams).getRealParams();
        }
        if (httpParams instanceof UniPacketFunction) {
            UniPacketFunction uniPacketFunction = (UniPacketFunction) httpParams;
            // For example, servant "A" and function "b" give "/A/b".
            return "/" + uniPacketFunction.getServantName() + "/" + uniPacketFunction.getFuncName();
        }
        return "/";
    }

   private static final class DispatcherThread {

        private static final String THREAD_NAME_PREFIX = "HySignalDispatcherThread-";
        private static final int CORE_POOL_SIZE = 8;
        private static final int MAXIMUM_POOL_SIZE = 8;
        private static final int KEEP_ALIVE_TIME = 60;

        private static final ThreadFactory sFactory = new ThreadFactory() {
            private final AtomicInteger mCount = new AtomicInteger(1);

            @Override
            public Thread newThread(Runnable r) {
                return new Thread(r, THREAD_NAME_PREFIX + mCount.getAndIncrement());
            }
        };

        /**
         * Tasks run on the shared pool returned by KThreadPoolExecutor.getNormInstance().
         */
        private static ThreadPoolExecutor sThreadPool = KThreadPoolExecutor.getNormInstance();

        private DispatcherThread() {
            // Throwing here stops instantiation even through reflection; the class only offers
            // static execute.
            throw new InstantiationError("Must not instantiate this class");
        }

        /**
         * 执行任务
         *
         * @param runnable runnable
         */
        public static void execute(Runnable runnable) {
            // A null runnable is dropped silently.
            if (runnable != null) {
                sThreadPool.execute(runnable);
            }
        }
    }
}
