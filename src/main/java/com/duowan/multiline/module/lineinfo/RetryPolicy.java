/*
 * Tracks, per flvId, the last reported link status and how many retries each kind of failure has
 * used, then turns each new status into a retry verdict. retry(status, lineId) records the status
 * and bumps the matching counter in one of three SparseIntArrays. It returns RETRY_SUCCESS while
 * that counter is under its cap, and RETRY_FAIL or RETRY_FAIL_SWITCH_FLV once the cap is reached.
 * Status codes outside the known values clear the FLV counters and stored statuses instead.
 * retry(id) and getCurrentRetryTimes read the stored status to report whether a line should be
 * retried and how many tries it has already used.
 */
package com.duowan.multiline.module.lineinfo;

import android.util.SparseIntArray;

import com.duowan.ark.util.KLog;
import com.dallevex.mtp.utils.json.JsonUtils;
import com.duowan.sdkProxy.sdkproxy.P2PMonitor;
import com.dallevex.sdk.live.YCMessage;

/**
 * 根据flv/P2P连接状态决定线路的重试策略
 */
public class RetryPolicy {
    public static final int RETRY_INVALID = 0;//不需要重试
    public static final int RETRY_SUCCESS = 1;//重试成功
    public static final int RETRY_FAIL_SWITCH_FLV = 2;//重试失败,切回原线flv
    public static final int RETRY_FAIL = 3;//重试失败

    private static final String TAG = "[KWMultiLineModule]RETRY";
    private static final int MAX_HTTPDISCONNECT = 3;
    private static final int MAX_P2PDISCOUNNECT = 3;
    private static final int MAX_NORESOURCE = 1;

    /**
     * Shared by status 1 and status 2 for the same flvId. For example, one no-resource retry
     * leaves the count at 1, so a later HTTP failure allows only two more successes before
     * RETRY_FAIL.
     */
    private SparseIntArray mConnectTimes;//flv直播重连次数
    private SparseIntArray mP2PConnectTimes;//p2p抛回flv次数
    private SparseIntArray mP2PRetryTimes;//p2p抛回flv重连次数
    private SparseIntArray mConnectStatus;//上次连接的流状态

    private static class Instance {
        public static RetryPolicy instance = new RetryPolicy();
    }

    public static RetryPolicy getInstance() {
        // The holder class creates the single shared instance the first time getInstance loads it.
        return Instance.instance;
    }

    public RetryPolicy() {
        mConnectTimes = new SparseIntArray();
        mP2PConnectTimes = new SparseIntArray();
        mP2PRetryTimes = new SparseIntArray();
        mConnectStatus = new SparseIntArray();
    }

    public int getCurrentRetryTimes(int id) {
        // A status of -1 means nothing is stored for this id. No range matches it, so the result
        // stays 0.
        int status = mConnectStatus.get(id, -1);
        int currentRetryTimes = 0;

        // Flv连接失败(1) or 无资源(2)
        if (2 == status || 1 == status) {
            currentRetryTimes = mConnectTimes.get(id, 0);
        }

        //域名网络错误
        if (status >= 401 && status <= 405) {
            // The domain-error and P2P-failure ranges both report the P2P retry counter, not the
            // FLV counter.
            currentRetryTimes = mP2PRetryTimes.get(id, 0);
        }

        //P2p连接失败
        if (status >= 201 && status <= 303) {
            currentRetryTimes = mP2PRetryTimes.get(id, 0);
        }
        KLog.info(TAG, "getCurrentRetryTimes flvId = %d currentRetryTimes = %d", id, currentRetryTimes);
        return currentRetryTimes;
    }

    /**
     * 根据不同的状态id，判定是否需要更换线路
     */
    public int retry(YCMessage.FlvOverHttpLinkStatus retryStatus, int currentLineId) {

        KLog.info(TAG, "retrySwitch currentId=%d, retryId=%d, retryStatus=%d", currentLineId, retryStatus.flvId, retryStatus.status);
        // The status is stored before any branch runs, so retry(id) and getCurrentRetryTimes see
        // it. The final branch clears it again.
        mConnectStatus.put(retryStatus.flvId, retryStatus.status);

        int retryTimes = mConnectTimes.get(retryStatus.flvId, 0);
        if (1 == retryStatus.status) {//flv直连 http连接失败
            KLog.info(TAG, "policyRetry retryStatus=%d, retryTimes=%d, maxRetryTimes=%d",
                    retryStatus.status, retryTimes, MAX_HTTPDISCONNECT);

            // With a cap of 3, earlier counts of 0, 1 and 2 each return RETRY_SUCCESS and store 1,
            // 2 and 3. The fourth failure sees 3 and returns RETRY_FAIL without incrementing.
            if (retryTimes < MAX_HTTPDISCONNECT) {
                // SparseIntArray.append overwrites an existing key, so this replaces the stored
                // count.
                mConnectTimes.append(retryStatus.flvId, retryTimes + 1);
                return RETRY_SUCCESS;
            } else {
                return RETRY_FAIL;
            }

        } else if (2 == retryStatus.status) {//无资源
            KLog.info(TAG, "policyRetry retryStatus=%d, retryTimes=%d, maxRetryTimes=%d",
                    retryStatus.status, retryTimes, MAX_NORESOURCE);

            // With a cap of 1, only the first no-resource report on a clean counter returns
            // RETRY_SUCCESS.
            if (retryTimes < MAX_NORESOURCE) {
                mConnectTimes.append(retryStatus.flvId, retryTimes + 1);
                return RETRY_SUCCESS;
            } else {
                return RETRY_FAIL;
            }

        } else if (retryStatus.status >= 401 && retryStatus.status <= 405) { //域名网络错误
            // These statuses have no cap: each report increments the counter and returns
            // RETRY_SUCCESS.
            int p2pRetryTimes = mP2PRetryTimes.get(retryStatus.flvId, 0);
            mP2PRetryTimes.append(retryStatus.flvId, p2pRetryTimes + 1);
            return RETRY_SUCCESS;

        } else if (retryStatus.status >= 201 && retryStatus.status <= 303) {//P2p连接失败

            int p2pConnectTimes = mP2PConnectTimes.get(retryStatus.flvId, 0);
            int p2pRetryTimes = mP2PRetryTimes.get(retryStatus.flvId, 0);
            boolean renderStart = P2PMonitor.getInstance().isP2PRenderStart();
            KLog.info(TAG, "policyRetry retryStatus=%d, retryTimes=%d, p2pConnectTimes=%d， p2pRetryTimes=%d, p2PRenderStart=%b",
                    retryStatus.status, p2pConnectTimes, p2pRetryTimes, MAX_P2PDISCOUNNECT, renderStart);

            // Retries over P2P only while P2PMonitor reports that P2P rendering has started, up to
            // three times per flvId. Otherwise the caller is told to fall back to FLV.
            if (renderStart && p2pConnectTimes < MAX_P2PDISCOUNNECT) {// 切换成功
                mP2PConnectTimes.append(retryStatus.flvId, p2pConnectTimes + 1);
                mP2PRetryTimes.append(retryStatus.flvId, p2pRetryTimes + 1);
                return RETRY_SUCCESS;

            } else {// P2P连接失败切换flv放流
                return RETRY_FAIL_SWITCH_FLV;
            }
        } else {
            // Any other status, such as 0, clears the FLV counts and every stored status,
            // including the one just recorded. Afterwards retry(id) returns true and
            // getCurrentRetryTimes returns 0 for that id.
            resetOnlyFlvMode();
            return RETRY_INVALID;
        }
    }

    //仅仅重置flv模式而不重置P2P
    private void resetOnlyFlvMode() {
        KLog.info(TAG, "resetRetryPolicyOnFlvMode");
        // mP2PConnectTimes and mP2PRetryTimes are left untouched here.
        mConnectTimes.clear();
        mConnectStatus.clear();
    }

    /**
     * 重置
     */
    public void reset() {
        KLog.info(TAG, "resetRetryPolicy");
        mConnectTimes.clear();
        mP2PConnectTimes.clear();
        mConnectStatus.clear();
    }


    /**
     * 判断是否需要重试
     */
    public boolean retry(int id) {

        boolean need = false;
        KLog.info(TAG , "retry id = %d, connStatus = %s" , id , JsonUtils.toJson(mConnectStatus));
        // An id with no stored status counts as a first attempt and returns true.
        int connStatus = mConnectStatus.get(id, -1);
        if (connStatus == -1) {// init
            need = true;
        } else if (connStatus == 2 // 无资源
                || connStatus == 1 // http连接失败
                || connStatus == 401 // 域名网络错误
                || connStatus == 402
                || connStatus == 403
                || connStatus == 404
                || connStatus == 405
                || connStatus == 201 // P2p流连接失败
                || connStatus == 301
                || connStatus == 302
                || connStatus == 303) {//连接失败重试
            need = true;
        } else {
            need = false;
        }

        return need;
    }

}
