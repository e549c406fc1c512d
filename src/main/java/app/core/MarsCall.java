/*
 * Wraps one TransportRequest as a Mars STN task and runs it through HyMars, either asynchronously
 * with a callback or blocking through execute. The constructor copies request settings onto the
 * task. a(...) may run once per call: it hands the task to mars.n0, or calls mars.z if the call
 * was already canceled. cancel asks mars.o0 to stop a task that has started. deliverResponse
 * passes the first result to the callback and drops later ones.
 */
package app.core;

import com.dallevex.hysignal.core.Call;
import com.dallevex.hysignal.core.Callback;
import com.dallevex.hysignal.core.HyMars;
import com.tencent.mars.stn.StnLogic;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

public final class MarsCall implements Call {
    public final HyMars mars;
    public final StnLogic.Task task;
    public final TransportRequest requestInfo;
    public Callback callback;
    public boolean executed;
    public boolean canceled;
    public boolean responded;

    public MarsCall(ArrayList<String> hosts, TransportRequest requestInfo, HyMars mars) {
        this.requestInfo = requestInfo;
        this.task = new StnLogic.Task(requestInfo.getChannel(), requestInfo.getCmdId(),
                requestInfo.getCgi(), requestInfo.getTraceId(), hosts);
        this.task.retryCount = requestInfo.getRetryCount();
        this.task.limitFlow = requestInfo.isLimitFlow();
        this.task.limitFrequency = requestInfo.isLimitFrequency();
        this.task.networkStatusSensitive = requestInfo.isNetworkStatusSensitive();
        this.task.encrypt = requestInfo.isAutoRetry();
        this.task.priority = requestInfo.getPriority();
        this.task.totalTimeout = requestInfo.getTotalTimeout();
        this.task.sendOnly = requestInfo.isSendOnly();
        this.task.needStat = requestInfo.routable;
        this.mars = mars;
    }

    public static MarsCall newRealCall(ArrayList<String> hosts, TransportRequest requestInfo, HyMars mars) {
        return new MarsCall(hosts, requestInfo, mars);
    }

    /**
     * Expects a(...) to have stored the callback first. The responded flag turns every delivery
     * after the first into a no-op.
     */
    public void deliverResponse(byte[] data, int errCode, int resultCode) {
        if (responded) {
            return;
        }
        responded = true;
        callback.a(data, new CallError(errCode, resultCode));
    }

    @Override
    public void a(final Callback callback) {
        synchronized (this) {
            // A call runs at most once, so a second a(...) or execute throws.
            if (executed) throw new IllegalStateException("Already Executed");
            executed = true;
            this.callback = callback;
            // If cancel came first, the task is never sent and mars.z receives the call instead.
            if (canceled) {
                mars.z(this);
            } else {
                mars.n0(task, this);
            }
        }
    }

    @Override
    public void cancel() {
        synchronized (this) {
            canceled = true;
            // Before execution only the flag is set, and a(...) checks it later.
            if (executed) {
                mars.o0(task);
            }
        }
    }

    @Override
    public PayloadHolder execute() throws Exception {
        // A one-element array lets the anonymous callback hand its result out to this frame.
        final PayloadHolder[] holders = new PayloadHolder[1];
        final CountDownLatch latch = new CountDownLatch(1);
        a(new Callback() {
            @Override
            public void a(byte[] result, CallError error) {
                holders[0] = new PayloadHolder(result, error);
                latch.countDown();
            }
        });
        // Blocks without a timeout until the callback fires. An interrupt ends the wait with
        // InterruptedException.
        latch.await();
        return holders[0];
    }

    @Override
    public TransportRequest request() {
        return requestInfo;
    }
}
