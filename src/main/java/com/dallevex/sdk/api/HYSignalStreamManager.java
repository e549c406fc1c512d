/*
 * Keeps at most one signal stream request per stream name in a static map, so callers start and
 * stop per-stream requests by name. Both methods are synchronized on the class, which serializes
 * changes to the map. Adding creates and starts a request before storing it; removing stops it,
 * releases it, then drops the entry.
 */
package com.dallevex.sdk.api;

import com.dallevex.sdk.live.utils.YCLog;

import java.util.HashMap;
import java.util.Map;

public class HYSignalStreamManager {
    public static final String TAG = "HYSDK/HYSignalStreamManager";
    public static Map<String, HYSignalStreamReq> mTotalSignalStreamReq = new HashMap<String, HYSignalStreamReq>();

    public synchronized static boolean addSignalStreamReq(String streamName, long anchorUid, HYSignalStreamManagerListenerAdapter SignalStreamManagerListener) {
        // 源流已存在，不重复开始请求
        if (mTotalSignalStreamReq.containsKey(streamName)) {
            YCLog.error(TAG, "addSignalStreamReq streamName = " + streamName + " has exist, not request again");
            return false;
        }

        HYSignalStreamReq newSignalStreamReq = HYSignalStreamReq.create();
        newSignalStreamReq.start(streamName, anchorUid, SignalStreamManagerListener);
        mTotalSignalStreamReq.put(streamName, newSignalStreamReq);

        YCLog.info(TAG, "addSignalStreamReq success, streamName = " + streamName +
                        ", anchorUid + " + anchorUid +
                        ", total request number = " + mTotalSignalStreamReq.size());
        return true;
    }

    public synchronized static boolean removeSignalStreamReq(String streamName) {
        // 源流不存在，无需停止请求
        if (!mTotalSignalStreamReq.containsKey(streamName)) {
            YCLog.error(TAG, "removeSignalStreamReq streamName = " + streamName + " has not exist, not need to remove");
            return false;
        }

        HYSignalStreamReq existNetStreamReq = mTotalSignalStreamReq.get(streamName);
        // Stop comes before release, so the engine is told to stop and the listener is
        // unregistered before the final counters are logged.
        existNetStreamReq.stop();
        existNetStreamReq.release();
        mTotalSignalStreamReq.remove(streamName);

        YCLog.info(TAG, "removeSignalStreamReq success, streamName = " + streamName +
                ", total request number = " + mTotalSignalStreamReq.size());
        return true;
    }
}
