/*
 * Keeps a DeviceServerInternal running and announcing itself. start() submits startInner to the
 * internal executor, which restarts the internal server and marks it running unless a stop arrived
 * in between. It then begins the alive loop: mAliveTask runs on a dedicated handler thread and
 * submits one announcement to the executor, which reposts the task 3 seconds later for as long as
 * mRunning stays true. A failed start retries every 4 seconds through the handler. stop() clears
 * the flags, cancels pending work and callbacks, and then submits byeBye and the internal stop.
 * Received actions are forwarded only while running.
 */
package com.dallevex.cast.device;

import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;

import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHThread;
import com.dallevex.cast.TransportState;
import com.dallevex.cast.action.Action;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

class DeviceServer {
    private static final String TAG = "DeviceServer";
    private DeviceServerInternal mInternal;
    /**
     * Both flags are volatile because the caller, executor and handler threads all read them.
     */
    private volatile boolean mRunning = false;
    private volatile boolean mStopRequested = false;
    private ActionReceiveListener mActionReceiveListener;
    private Future mAliveFuture;
    private Future mStartFuture;
    private Future mStopFuture;
    private Handler mWorkHandler = null;
    private ExecutorService mExecutorService;
    private static DeviceServer sInstance;

    /**
     * Posted from the catch block of startInner, so it reruns the start on the handler thread
     * rather than the executor.
     */
    private final Runnable mStartRunnable = new Runnable() {

        @Override
        public void run() {
            KLog.error(TAG, "尝试重启投屏服务");
            startInner();
        }
    };

    /**
     * Checks mRunning so that actions arriving after stop() are not passed on.
     */
    private ActionReceiveListener mOnActionReceiveListener = new ActionReceiveListener() {
        @Override
        public void onActionReceive(Action suspectedAction) {
            if (mActionReceiveListener != null && mRunning) {
                mActionReceiveListener.onActionReceive(suspectedAction);
            }
        }
    };

    public static DeviceServer getInstance(Application context) {
        if(sInstance == null) {
            synchronized (DeviceServer.class) {
                if(sInstance == null) {
                    sInstance = new DeviceServer(context);
                }
            }
        }
        return sInstance;
    }

    private DeviceServer(Application context) {
        mInternal = new DeviceServerInternal(context);
        mExecutorService = mInternal.getExecutorService();
        mInternal.setActionReceiveListener(mOnActionReceiveListener);

        // A dedicated looper thread schedules the alive and retry callbacks, keeping the delays
        // independent of the executor.
        HandlerThread handlerThread = new KHThread("DeviceServerWorker");
        handlerThread.start();
        mWorkHandler = new Handler(handlerThread.getLooper());
    }

    public void start() {
        // Cleared before the new start is submitted, so the stop check inside startInner does not
        // block this start. cancelAllFuture also interrupts any pending stop task.
        mStopRequested = false;
        cancelAllFuture();
        mStartFuture = mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                startInner();
            }
        });
    }

    private void startInner() {
        try {
            // If the server is already running, the restart is skipped and only the alive loop is
            // kicked again.
            if(!mRunning) {
                mInternal.stop();
                mInternal.start();
                // This runs under the same lock that stop() uses to set its flags, so mRunning
                // never turns true after a stop has been requested.
                synchronized (this) {
                    if (mStopRequested) {
                        return;
                    }
                    mRunning = true;
                }
            }
            alive();
        } catch (Exception e) {
            // Any failure clears running and schedules another attempt in 4000 ms. This repeats
            // until a start succeeds or stop removes the callback.
            mRunning = false;
            mWorkHandler.postDelayed(mStartRunnable,4000);
            KLog.error(TAG, "启动Device失败", e);
        }
    }

    public void stop() {
        KLog.info(TAG, "=stop=");
        synchronized (this) {
            mStopRequested = true;
            mRunning = false;
        }
        cancelAllFuture();
        // Removing these callbacks keeps a queued retry or alive repost from restarting the loop
        // after the stop.
        mWorkHandler.removeCallbacks(mStartRunnable);
        mWorkHandler.removeCallbacks(mAliveTask);
        mStopFuture = mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    byeBye();
                    mInternal.stop();
                } catch (Exception e) {
                    KLog.error(TAG, "关闭Device失败", e);
                    e.printStackTrace();
                }
            }
        });
    }

    public void notifyTransportStateChange(TransportState transportState) {
        if(mRunning) {
            mInternal.notifyTransportStateChange(transportState);
        }
    }

    public void notifyDeviceAction(int supportResumeReason, String bundleStr) {
        if(mRunning) {
            mInternal.notifyDeviceAction(supportResumeReason, bundleStr);
        }
    }

    public void setActionReceiveListener(ActionReceiveListener actionReceiveListener) {
        this.mActionReceiveListener = actionReceiveListener;
    }

    /**
     * Removes any queued alive task before posting, so only one alive chain runs at a time.
     */
    private void alive() {
        if (mRunning) {
            mWorkHandler.removeCallbacks(mAliveTask);
            mWorkHandler.post(mAliveTask);
        }
    }

    private void byeBye() {
        KLog.info(TAG, "=byeBye=");
        mWorkHandler.removeCallbacks(mAliveTask);
        cancelAnnounceFuture();
        mInternal.byeBye();
    }

    private Runnable mAliveTask = new Runnable() {
        @Override
        public void run() {
            if (!mRunning) {
                return;
            }
            cancelAnnounceFuture();
            mAliveFuture = mExecutorService.submit(new Runnable() {
                @Override
                public void run() {
                    // mRunning is checked before announcing and again before rescheduling, so a
                    // stop during the announcement ends the chain.
                    if (mRunning) {
                        mInternal.alive();
                        KLog.info(TAG, "announceAlive");
                    }
                    if (mRunning) {
                        mWorkHandler.removeCallbacks(mAliveTask);
                        mWorkHandler.postDelayed(mAliveTask, 3000);
                    }
                }
            });
        }
    };

    /**
     * cancel(true) also interrupts a task that is already running, not only a queued one.
     */
    private void cancelAllFuture() {
        if (mAliveFuture != null) {
            mAliveFuture.cancel(true);
        }
        if (mStartFuture != null) {
            mStartFuture.cancel(true);
        }
        if (mStopFuture != null) {
            mStopFuture.cancel(true);
        }
    }

    private void cancelAnnounceFuture() {
        if (mAliveFuture != null) {
            mAliveFuture.cancel(true);
        }
    }
}
