/*
 * Decides, per line or flv id, whether a failed stream connection should be retried, moved to
 * another flv or dropped. It counts HTTP and P2P retries separately in two SparseIntArray maps and
 * records the last status in a third. retry(lineIndex, status, httpCode) updates the counters and
 * returns one of the RETRY_ codes. retry(flvId) and getCurrentRetryTimes read the recorded status.
 * An unrecognised status clears all three maps.
 */
package com.duowan.kiwi.live.multiline.module.lineinfo;

import android.util.SparseIntArray;

import com.duowan.ark.util.KLog;
import com.dallevex.mtp.utils.json.JsonUtils;

public class RetryPolicy {

    private static final String TAG = "[KWMultiLineModule]RETRY";

    private static final int MAX_HTTPDISCONNECT = 3;
    private static final int MAX_P2PDISCOUNNECT = 3;
    private static final int MAX_NORESOURCE = 1;

    /**
     * mConnectTimes counts HTTP retries, mP2PConnectTimes counts P2P retries, and mConnectStatus
     * holds the last status; all are keyed by the same id.
     */
    private SparseIntArray mConnectTimes = new SparseIntArray();
    private SparseIntArray mP2PConnectTimes = new SparseIntArray();
    private SparseIntArray mConnectStatus = new SparseIntArray();

    public static RetryPolicy getInstance() {
        return Instance.instance;
    }

    public static final int RETRY_INVALID = 0;
    public static final int RETRY_SUCCESS = 1;
    //切换flv
    public static final int RETRY_FAIL_SWITCH_FLV = 2;
    //不重试
    public static final int RETRY_FAIL = 3;

    /**
     * The holder class creates the instance when getInstance is first called; class initialisation
     * makes that creation thread-safe.
     */
    private static class Instance {
        public static RetryPolicy instance = new RetryPolicy();
    }

    /**
     * Returns 0 when no status is recorded. Statuses 201–303 read the P2P counter even though
     * retry never increments it for them.
     */
    public int getCurrentRetryTimes(int flvId) {
        int status = mConnectStatus.get(flvId, -1);
        int currentRetryTimes = 0;
        if (1 == status || 2 == status) {
            currentRetryTimes = mConnectTimes.get(flvId, 0);
        }
        if (status >= 201 && status <= 405) {
            currentRetryTimes = mP2PConnectTimes.get(flvId, 0);
        }
        KLog.info(TAG, "getCurrentRetryTimes flvId = %d currentRetryTimes = %d", flvId, currentRetryTimes);
        return currentRetryTimes;
    }

    /**
     * Statuses 1 and 2 share one counter per line. Example: one retry after status 1 leaves the
     * count at 1, so a later status 2 fails against its limit of 1. SparseIntArray.append falls
     * back to put when the key is not larger than the last one, so it overwrites the stored count.
     */
    public int retry(int lineIndex, int retryStatus, int httpCode) {
        mConnectStatus.put(lineIndex, retryStatus);
        int retryTimes = mConnectTimes.get(lineIndex, 0);
        if (1 == retryStatus) {//http连接断开重试3次
            KLog.info(TAG, "retrySwitch lineIndex=%d, retryStatus=%d, retryTimes=%d, maxRetryTimes=%d", lineIndex, retryStatus, retryTimes, MAX_HTTPDISCONNECT);
            if (retryTimes < MAX_HTTPDISCONNECT) {
                mConnectTimes.append(lineIndex, ++retryTimes);
                return RETRY_SUCCESS;
            }
            return RETRY_FAIL;
        } else if (2 == retryStatus) {//connect失败的重连一次
            KLog.info(TAG, "retrySwitch lineIndex=%d, retryStatus=%d, retryTimes=%d, maxRetryTimes=%d", lineIndex, retryStatus, retryTimes, MAX_NORESOURCE);
            if (retryTimes < MAX_NORESOURCE) {
                mConnectTimes.append(lineIndex, ++retryTimes);
                return RETRY_SUCCESS;
            }
            return RETRY_FAIL;
        } else if (retryStatus >= 401 && retryStatus <= 405) { // 重连3次
            int p2pConnectTimes = mP2PConnectTimes.get(lineIndex, 0);
            KLog.info(TAG, "retrySwitch lineIndex=%d, retryStatus=%d, retryTimes=%d, p2pConnectTimes=%d", lineIndex, retryStatus, p2pConnectTimes, MAX_P2PDISCOUNNECT);
            if (p2pConnectTimes < MAX_P2PDISCOUNNECT) {
                mP2PConnectTimes.append(lineIndex, ++p2pConnectTimes);
                return RETRY_SUCCESS;
            }
            return RETRY_FAIL;
        } else if (retryStatus >= 201 && retryStatus <= 303) { // 直接切换flv
            int p2pConnectTimes = mP2PConnectTimes.get(lineIndex, 0);
            KLog.info(TAG, "retrySwitch lineIndex=%d, retryStatus=%d, retryTimes=%d, p2pConnectTimes=%d, p2PRenderStart=%b"
                    , lineIndex, retryStatus, p2pConnectTimes, MAX_P2PDISCOUNNECT, false);
            return RETRY_FAIL_SWITCH_FLV;
        } else {
            // Any other status is taken as the end of the failure sequence and clears every
            // counter and status.
            reset();
            return RETRY_INVALID;
        }
    }

    public void reset() {
        KLog.info(TAG, "resetRetryPolicy");
        mConnectTimes.clear();
        mP2PConnectTimes.clear();
        mConnectStatus.clear();
    }

    /**
     * Returns true when no status is recorded for the id. Otherwise it returns true only for
     * statuses 1, 2, 401–405, 201 and 301–303. Other values in the 201–303 range, such as 250,
     * give false here even though retry returns RETRY_FAIL_SWITCH_FLV for them.
     */
    public boolean retry(int flvId) {
        KLog.info(TAG, "retry id = %d, connStatus = %s",flvId,JsonUtils.toJson(mConnectStatus));
        int status = mConnectStatus.get(flvId, -1);
        if (status == -1) {//初始状态
            return true;
        }
        boolean ret = false;
        ret |= 2 == status;//CONNECT失败，重拉流
        ret |= 1 == status;//断流，重拉流
        ret |= 401 == status
                || 402 == status
                || 403 == status
                || 404 == status
                || 405 == status;

        ret |= 201 == status
                || 301 == status
                || 302 == status
                || 303 == status;
        return ret;
    }

}
