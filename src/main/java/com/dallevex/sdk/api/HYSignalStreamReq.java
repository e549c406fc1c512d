/*
 * Drives one signal stream request. start derives a stream id from the name and anchor uid,
 * registers this object with HYMedia as the listener for that id, and asks the engine to start the
 * stream. The engine then calls onSignalStreamData and onSignalStreamReqStatus, which count
 * received and lost packets and forward everything to the manager listener, tagged with the stream
 * name and anchor uid. stop sends the stop request and clears the registration; release forces a
 * last counter log. The counters are plain fields with no locking.
 */
package com.dallevex.sdk.api;

import com.dallevex.sdk.live.HYMedia;
import com.dallevex.sdk.live.YCMediaRequest;
import com.dallevex.sdk.live.utils.YCLog;

import java.util.Vector;

public class HYSignalStreamReq implements IHYSignalStreamReqListener {
    public static final String TAG = "HYSDK/HYSignalStreamReq";
    public HYSignalStreamManagerListenerAdapter mDataLister = null;
    public String mStreamName = "";
    public long mStreamId = 0;      //流请求id
    public long mAnchorUid = 0;

    //收包统计
    public long mLastPrintTime = 0;
    public long mReceiveCnt = 0;
    public long mLossCnt = 0;

    public static HYSignalStreamReq create() {
        return new HYSignalStreamReq();
    }

    public HYSignalStreamReq() {
        mLastPrintTime = System.currentTimeMillis();
        YCLog.info(TAG, "create HYSignalStreamReq : " + this);
    }

    public void start(String streamName, long anchorUid, HYSignalStreamManagerListenerAdapter SignalStreamManagerListener) {
        // anchorUid is narrowed to int for the id, so uids beyond int range are truncated here,
        // while the full long still goes into the start request.
        mStreamId = HYMedia.getInstance().generateStreamId(streamName, (int)anchorUid);

        mStreamName = streamName;
        mAnchorUid = anchorUid;
        mDataLister = SignalStreamManagerListener;

        YCLog.info(TAG, "start HYSignalStreamReq,streamName = " + mStreamName + ", anchorUid = " + mAnchorUid + ", mStreamId = " + mStreamId + this);

        // The listener is registered before the start request, so data arriving right after the
        // start can be delivered.
        HYMedia.getInstance().setSignalStreamReqListener(mStreamId, this);
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStartSignalStream(streamName, anchorUid, mStreamId));
    }

    private void printStreamStatus(boolean boolForcePrint) {
        long curTime = System.currentTimeMillis();
        // Prints at most once per 5000 ms unless forced. Example: after a print at time 10000,
        // data at 14000 prints nothing and data at 15000 prints and resets the counters. A print
        // only happens when data or a release arrives, so the logged window can exceed 5 s.
        if (curTime - mLastPrintTime >= 5*1000 || boolForcePrint) {
            YCLog.info(TAG, "HYSignalStreamReq : in past " + (curTime-mLastPrintTime) + "ms, mStreamName = " + mStreamName + ", streamId = " + mStreamId + ", mReceiveCnt = " + mReceiveCnt + ", mLossCnt = " + mLossCnt);
            mLastPrintTime = curTime;
            mReceiveCnt = 0;
            mLossCnt = 0;
        }
    }

    @Override
    public void onSignalStreamData(Vector<byte[]> data, int lossCount) {
        // Counts each vector entry as one received packet and adds the engine's reported loss
        // count.
        mReceiveCnt += data.size();
        mLossCnt += lossCount;

        printStreamStatus(false);

        if (mDataLister != null) {
            mDataLister.onSignalStreamData(mStreamName, mAnchorUid, data, lossCount);
        }
    }

    @Override
    public void onSignalStreamReqStatus(int status) {
        YCLog.info(TAG, "onSignalStreamReqStatus, mStreamName = " + mStreamName +
                ", mAnchorUid = " + mAnchorUid +
                ", mStreamId = " + mStreamId +
                ", status = " +HYConstant.signalStreamReqStatus.toString(status));

        if (mDataLister != null) {
            mDataLister.onSignalStreamReqStatus(mStreamName, mAnchorUid, status);
        }
    }

    public void stop() {
        YCLog.info(TAG, "stop HYSignalStreamReq, mStreamId = " + mStreamId + this);
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStopSignalStream(mStreamId));
        // Clearing the listener right after the stop request means later callbacks for this id no
        // longer reach this object.
        HYMedia.getInstance().setSignalStreamReqListener(mStreamId, null);
    }

    public void release() {
        printStreamStatus(true);
        YCLog.info(TAG, "release HYSignalStreamReq streamId:" + mStreamId);
    }
}
