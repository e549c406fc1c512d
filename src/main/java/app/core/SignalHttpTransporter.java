/*
 * Sends transporter requests through the HyNS call layer. read derives a "/servant/function" key
 * from the params and reads that key's channel, retry, priority, timeout and limiting settings
 * from IHySignalDynamicParamsModule. It then builds and enqueues a Call and tracks it in
 * activeCalls until its callback fires or cancel removes it. Results go back to the listener as
 * TransportTask runnables on Dispatcher2's shared pool.
 */
package app.core;

import com.duowan.ark.data.transporter.TransportRequestListener;
import com.duowan.ark.data.transporter.http.CustRetryTimeRequestDelegate;
import com.duowan.ark.data.transporter.http.HttpTransporter;
import com.duowan.ark.data.transporter.param.HttpParams;
import com.duowan.ark.data.transporter.param.HttpResult;
import com.duowan.ark.http.v2.wup.UniPacketFunction;
import com.duowan.ark.util.thread.KThread;
import com.duowan.ark.util.thread.KThreadPoolExecutor;
import com.dallevex.mtp.hyns.api.Call;
import com.dallevex.mtp.hyns.api.Request;
import com.dallevex.nftv.transmit.api.IHySignalDynamicParamsModule;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.dallevex.nftv.wup.ns.HyNSHelper;

public final class SignalHttpTransporter extends HttpTransporter
{

	/**
	 * Calls in flight, keyed by the params that started them: read adds entries, and the
	 * completion callback or cancel removes them.
	 */
	public Map<HttpParams, Call> activeCalls;

    public SignalHttpTransporter() {
        activeCalls = new ConcurrentHashMap();
    }

    /**
     * First unwraps a retry-time delegate to its real params. Servant "s" with function "f" gives
     * "/s/f", and every other kind of params maps to "/", so all of them share one settings entry.
     */
    public final String getRequestKey(HttpParams params)
    {
        HttpParams realParams;
        if(params instanceof CustRetryTimeRequestDelegate)
            realParams = ((CustRetryTimeRequestDelegate)params).getRealParams();
        else
            realParams = params;
        if(realParams instanceof UniPacketFunction)
        {
            UniPacketFunction function = (UniPacketFunction)realParams;
            return (new StringBuilder()).append("/").append(function.getServantName()).append("/").append(function.getFuncName()).toString();
        } else
        {
            return "/";
        }
    }

    @Override
    public boolean cancel(HttpParams params)
    {
        Call call;
        // Removing before cancelling means the callback's own remove finds nothing; false is
        // returned whether or not a call was found.
        call = activeCalls.remove(params);
        if(call != null)
            call.cancel();
        return false;
    }

    @Override
    public void read(final HttpParams httpParams, final TransportRequestListener<HttpResult> listener)
    {
        IHySignalDynamicParamsModule paramsModule = ServiceCenter.getService(IHySignalDynamicParamsModule.class);
        String s = getRequestKey(httpParams);
        int channel = paramsModule.getChannelSelect(s);
        boolean limitFlow = paramsModule.getLimitFlow(s);
        boolean limitFrequency = paramsModule.getLimitFrequency(s);
        boolean networkStatusSensitive = paramsModule.getNetworkStatusSensitive(s);
        // The params' own max retry count and priority ordinal are passed as defaults that the
        // dynamic settings may override.
        int retryCount = paramsModule.getRetryCount(s, httpParams.getMaxRetryTimes());
        int priority = paramsModule.getPriority(s, httpParams.getPriority().ordinal());
        int totalTimeout = paramsModule.totalTimeout(s);
        Request.Builder builder = new Request.Builder();
        builder.cmdId(3);
        builder.cgi(getRequestKey(httpParams));
        builder.retryCount(retryCount);
        builder.body(httpParams.getBody());
        builder.channel(channel);
        builder.limitFlow(limitFlow);
        builder.limitFrequency(limitFrequency);
        builder.totalTimeout(totalTimeout);
        builder.priority(priority);
        builder.networkStatusSensitive(networkStatusSensitive);
        final Call call = HyNSHelper.newCall(builder.build());
        // Registered before enqueue, so cancel can find the call while it is still queued.
        SafeMaps.put(activeCalls, httpParams, call);
        // Producer event 101 is emitted before enqueueing, and 102 first thing in the completion
        // callback.
        listener.onProducerEvent(101);
        call.enqueue((data, code, errorCode) -> {
            listener.onProducerEvent(102);
            // Dropping the entry first keeps finished calls out of the map; delivery then runs on
            // the shared executor, not on the callback thread.
            activeCalls.remove(httpParams);
            Dispatcher2.post(new TransportTask(SignalHttpTransporter.this, listener, code, errorCode, data));
        });
        return;
    }

    /**
     * Static-only holder of the delivery executor; its constructor throws to block instances.
     */
    public static final class Dispatcher2
    {

        public static ThreadPoolExecutor executor;

        static {
            // 线程工厂创建后未被使用，实际使用公共线程池
            new ThreadFactory() {
                public final AtomicInteger threadNumber = new AtomicInteger(1);

                @Override
                public Thread newThread(Runnable runnable) {
                    return new KThread(runnable, "HySignalDispatcherThread-" + threadNumber.getAndIncrement());
                }
            };
            // Uses the shared normal pool from KThreadPoolExecutor, so result delivery competes
            // with other work on that pool.
            executor = KThreadPoolExecutor.getNormInstance();
        }

        public Dispatcher2() {
            throw new InstantiationError("Must not instantiate this class");
        }

        public static void post(Runnable runnable)
        {
            // Null runnables are dropped silently.
            if(runnable != null)
                executor.execute(runnable);
        }

    }

}
