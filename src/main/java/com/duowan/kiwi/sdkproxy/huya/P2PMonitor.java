/*
 * Detects a stalled P2P start and later decides when to try P2P again after a fall back to FLV.
 * onSetFlvParamsNotify arms a 5500 ms timer on the monitor's own handler thread, and onRenderStart
 * in P2P mode or onLeaveMedia cancels it. If the timer fires, the runnable records the fallback
 * time and asks the callback to switch to FLV. changeFlvModeToP2P then compares the time since
 * that fallback with a per-stream back-off. Retry counts are guarded by mLock, while the P2P and
 * FLV flags live in ProxyConfig.
 */
package com.duowan.kiwi.sdkproxy.huya;

import android.os.Handler;

import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.duowan.kiwi.sdkproxy.huya.util.ProxyConfig;
import com.raldavex.collections.MapEx;

import java.util.HashMap;
import java.util.Map;

public class P2PMonitor {

    public interface IP2PMonitorCallback {
        void switchP2pToFlv(int isFirst);
    }

    private static final String TAG = "P2PMonitor";

    /**
     * Cap on the back-off exponent, so the longest wait is 240000 * 2^4 = 3840000 ms.
     */
    private static final int RETRY_FLV_TO_P2P_MAX_TIMES = 4;
    private static final long FLV_TO_P2P_INTERVAL_TIME = 240000L;
    private static P2PMonitor mInstance = null;
    private long mChangeP2PToFlvTime = 0;//切换到flv的时间

    private boolean mIsP2PRenderStart;
    private IP2PMonitorCallback mCallback;
    /**
     * Per-stream count of granted FLV-to-P2P switches, guarded by mLock and emptied by reset.
     */
    private Map<Integer, Integer> mRetryTimes = new HashMap<>();
    public static final int P2P_HTTP_LINK_TIME_OUT = -1;  // 超时类型

    private boolean mLeaveMedia = true;
    private static final long TIME_OUT = 5500;//超时等待时间
    private Object mLock = new Object();

    private final Handler mHandler;

    private P2PMonitor() {
        mHandler = KHandlerThread.newThreadHandler("P2PMonitor");
    }

    public static P2PMonitor getInstance() {
        if (mInstance == null) {
            mInstance = new P2PMonitor();
        }
        return mInstance;
    }

    public void setCallback(IP2PMonitorCallback callback) {
        mCallback = callback;
    }

    /**
     * Returns true once FLV has run longer than 240000 * 2^retries ms since the last fallback, and
     * then bumps the stream's count. Example: with 0 retries the threshold is 240000 ms, after one
     * grant it is 480000 ms, and from 4 retries on it is 3840000 ms. Streams with id 0 or below
     * always use 240000 ms and are never counted. With no fallback recorded the method returns
     * false.
     */
    public boolean changeFlvModeToP2P(int stream) {
        int retryTimes = 0;
        if (stream > 0) {
            synchronized (mLock) {
                // A stream with no recorded retry count starts at zero retries; non-positive
                // stream ids skip this check and use zero retries.
                if (!MapEx.containsKey(mRetryTimes, stream, false)) {
                    mRetryTimes.put(stream, 0);
                }
                retryTimes = MapEx.get(mRetryTimes, stream, 0);
                // The stored count can exceed the cap by one, because the increment below is
                // applied to this clamped value, so it is clamped again on every read.
                retryTimes = retryTimes > RETRY_FLV_TO_P2P_MAX_TIMES ? RETRY_FLV_TO_P2P_MAX_TIMES : retryTimes;
            }
        }

        if (mChangeP2PToFlvTime == 0) {
            KLog.warn(TAG, "Not found P2P to flv time,err!!!!");
            return false;
        }

        // the waiting interval doubles with every retry
        if ((System.currentTimeMillis() - mChangeP2PToFlvTime) > (FLV_TO_P2P_INTERVAL_TIME * Math.pow(2, retryTimes))) {
            KLog.info(TAG, "Flv is normal ,so change to P2P Mode");
            if (stream > 0) {
                synchronized (mLock) {
                    mRetryTimes.put(stream, retryTimes + 1);
                }
            }
            return true;
        }
        return false;
    }

    private void removeSwitchFlvCallbacks() {
        if (mHandler != null) {
            KLog.info(TAG, "remove call back!");
            mHandler.removeCallbacks(runnable);
        }
    }

    public boolean isP2PRenderStart() {
        return mIsP2PRenderStart;
    }

    public void reset() {

        // Clears both ProxyConfig fallback flags and all retry counts; the recorded fallback time
        // is kept.
        ProxyConfig.setP2pToFlv(false);

        ProxyConfig.setTempEnableP2PMode(false);
        synchronized (mLock) {
            MapEx.clear(mRetryTimes);
        }
    }

    /**
     * Clearing mLeaveMedia lets the runnable act when the 5500 ms timer fires.
     */
    public void onSetFlvParamsNotify() {
        mLeaveMedia = false;
        mIsP2PRenderStart = false;
        mHandler.postDelayed(runnable, TIME_OUT);
        KLog.info(TAG, "onSetFlvParamsNotify postDelayed:" + TIME_OUT);
    }

    public void onRenderStart() {
        if (ProxyConfig.isP2P()) {
            removeSwitchFlvCallbacks();//cancel the task
            mIsP2PRenderStart = true;
        }
    }

    /**
     * In P2P mode only, drops every pending post on the handler and sets mLeaveMedia, so the
     * runnable returns early if it still runs.
     */
    public void onLeaveMedia() {
        if (ProxyConfig.isP2P()) {
            mLeaveMedia = true;
            mIsP2PRenderStart = true;
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }
        }
    }

    public boolean isP2pToFlv() {
        return ProxyConfig.isP2pToFlv();
    }

    /**
     * Runs on the handler thread once TIME_OUT passes with no cancelling call. Its timestamp is
     * what changeFlvModeToP2P measures from, and it reports P2P_HTTP_LINK_TIME_OUT as the cause.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (mLeaveMedia) {
                return;
            }
            KLog.info(TAG, "send OnSwitchP2pToFlvNotify");
            mChangeP2PToFlvTime = System.currentTimeMillis();
            if (mCallback != null) {
                mCallback.switchP2pToFlv(P2P_HTTP_LINK_TIME_OUT);
            }
        }
    };

}
