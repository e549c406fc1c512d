/*
 * Decides, per line index, whether a failed connection is retried, based on its last connection
 * status. retry(flvId, connStatus, resCode) records the status and increments one of two counters:
 * one shared by statuses 1 and 2, and one for P2P statuses. getCurrentRetryTimes reads the counter
 * that matches the stored status, and CDNLine uses it to rotate servers. retry(id) answers from
 * the stored status alone. One shared instance comes from getInstance.
 */
package com.dallevex.nftv.player.live.impl.multiline.module.lineinfo;

import android.util.SparseIntArray;

import com.duowan.ark.util.KLog;
import com.dallevex.mtp.utils.json.JsonUtils;
import com.dallevex.nftv.player.live.impl.P2PMonitor;

public class RetryPolicy {
    private final static String TAG = "[KWMultiLineModule]RETRY";

    /**
     * Retry limits: 3 for P2P statuses 401 to 405 and 201 to 303, 1 for status 2, and 3 for status
     * 1.
     */
    private final static int MAX_P2PDISCOUNNECT = 3;
    private final static int MAX_NORESOURCE = 1;
    private final static int MAX_HTTPDISCONNECT = 3;

    /**
     * RETRY_INVALID means the status is not retried, and retry has cleared all counters and
     * statuses.
     */
    public final static int RETRY_INVALID = 0;
    public final static int RETRY_SUCCESS = 1;
    public final static int RETRY_FAIL_SWITCH_FLV = 2;
    public final static int RETRY_FAIL = 3;


    private SparseIntArray mConnectTimes = new SparseIntArray();
    private SparseIntArray mP2PConnectTimes = new SparseIntArray();
    private SparseIntArray mConnectStatus = new SparseIntArray();

    public static RetryPolicy getInstance() {
        return Instance.instance;
    }

    /**
     * Holder class, so the JVM creates the instance on the first getInstance call.
     */
    private static class Instance {
        public static RetryPolicy instance = new RetryPolicy();
    }

    /**
     * Statuses 1 and 2 read the shared counter and 201 to 405 read the P2P counter. Any other
     * stored status, or none at all, gives 0.
     */
    public int getCurrentRetryTimes(int flvId) {
        int nStatus = mConnectStatus.get(flvId, -1);
        int currentRetryTimes = 0;
        if (1 == nStatus || 2 == nStatus) {
            currentRetryTimes = mConnectTimes.get(flvId, 0);
        }
        if (nStatus >= 201 && nStatus <= 405) {
            currentRetryTimes = mP2PConnectTimes.get(flvId, 0);
        }
        KLog.info(TAG,"getCurrentRetryTimes flvId = %d currentRetryTimes = %d",flvId,currentRetryTimes);
        return currentRetryTimes;
    }

    /**
     * The limit is checked before incrementing, so status 1 succeeds at counts 0, 1 and 2 and
     * fails at 3. Statuses 1 and 2 share mConnectTimes: after two status-1 retries, a status 2
     * fails at once, since 2 is not below 1.
     */
    public int retry(int flvId, int connStatus, int resCode){
        mConnectStatus.put(flvId, connStatus);
        int iConnectTime = mConnectTimes.get(flvId, 0);

        int retrySwitch = RETRY_INVALID;
        if (1 == connStatus) {
            int maxTimes = MAX_HTTPDISCONNECT;
            KLog.info(TAG,"retrySwitch lineIndex=%d, retryStatus=%d, retryTimes=%d, maxRetryTimes=%d",flvId,connStatus,iConnectTime,maxTimes);
            retrySwitch = iConnectTime < maxTimes ? RETRY_SUCCESS : RETRY_FAIL;
            if (retrySwitch == RETRY_SUCCESS) {
                // SparseIntArray.append falls back to put when the key already exists, so this
                // overwrites the count.
                mConnectTimes.append(flvId, iConnectTime + 1);
            }
        } else if (2 == connStatus) {
            int maxTimes = MAX_NORESOURCE;
            KLog.info(TAG,"retrySwitch lineIndex=%d, retryStatus=%d, retryTimes=%d, maxRetryTimes=%d",flvId,connStatus,iConnectTime,maxTimes);
            retrySwitch =iConnectTime < maxTimes ? RetryPolicy.RETRY_SUCCESS : RETRY_FAIL;
            if (retrySwitch == RETRY_SUCCESS) {
                mConnectTimes.append(flvId, iConnectTime + 1);
            }
        } else if (connStatus >= 401 && connStatus <= 405) {
            // P2P statuses use their own counter, so HTTP retries do not use up P2P attempts.
            iConnectTime = mP2PConnectTimes.get(flvId, 0);
            int maxTimes = MAX_P2PDISCOUNNECT;
            KLog.info(TAG,"retrySwitch lineIndex=%d, retryStatus=%d, retryTimes=%d, p2pConnectTimes=%d"
                    ,flvId,connStatus,iConnectTime,maxTimes);

            retrySwitch = iConnectTime < maxTimes ?  RetryPolicy.RETRY_SUCCESS : RetryPolicy.RETRY_FAIL;
            if (retrySwitch == RETRY_SUCCESS) {
                mP2PConnectTimes.append(flvId, iConnectTime + 1);
            }
        }
        else if (connStatus >= 201 && connStatus <= 303) {
                // Statuses 201 to 303 retry only after P2P rendering has started. Otherwise, or at
                // the limit, the caller is told to switch to FLV rather than just fail.
                int iP2PConnTime = mP2PConnectTimes.get(flvId, 0);
                boolean isP2PRenderStart = P2PMonitor.getInstance().isP2PRenderStart();
                KLog.info(TAG, "retrySwitch lineIndex=%d, retryStatus=%d, retryTimes=%d, p2pConnectTimes=%d, p2PRenderStart=%b"
                        , flvId, connStatus, iP2PConnTime, MAX_P2PDISCOUNNECT, isP2PRenderStart);
                retrySwitch = isP2PRenderStart && iP2PConnTime < MAX_P2PDISCOUNNECT ? RETRY_SUCCESS : RETRY_FAIL_SWITCH_FLV;
                if (retrySwitch == RETRY_SUCCESS) {
                    mP2PConnectTimes.append(flvId, iP2PConnTime + 1);
                }
            
        }else {
            //不需要重试
            reset();
        }

        return retrySwitch;
    }

    /**
     * Clears counts and statuses for every line, not only the one that failed.
     */
    public void reset() {
        KLog.info(TAG, "resetRetryPolicy");
        mConnectTimes.clear();
        mP2PConnectTimes.clear();
        mConnectStatus.clear();
    }

    /**
     * True when no status is stored for the id, as after reset, or when the stored status is 1, 2,
     * 201, 301 to 303 or 401 to 405. False for any other status.
     */
    public boolean retry(int id){
        KLog.info(TAG,"retry id = %d, connStatus = %s",id, JsonUtils.toJson(mConnectStatus));
        int status = mConnectStatus.get(id,-1);
        if(status == -1){
            return true;
        }
        boolean retry = false;
        if(status == 2 || status == 1
                || (status <= 405 && status >=401)
                || status == 201
                || (status <=303 && status >=301 )){
            retry=true;
        }
        return retry;
    }
}
