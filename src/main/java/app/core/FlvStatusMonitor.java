/*
 * Tracks per-line retry counts for FLV stream loading and decides whether a failing line should
 * retry or switch. retrySwitch records the latest status of a line and increments one of two
 * counters: statusRetryTimes for statuses 1 and 2, and p2pRetryTimes for the P2P ranges 201..303
 * and 401..405. getCurrentRetryTimes and shouldRetry read these maps back. Any status outside the
 * known ranges clears all three maps. A single shared instance is reached through getInstance.
 */
package app.core;

import android.util.SparseIntArray;

import com.duowan.ark.util.KLog;
import com.dallevex.mtp.utils.json.JsonUtils;
import com.dallevex.nftv.player.live.impl.P2PMonitor;

/**
 * flv加载状态管理
 */
public class FlvStatusMonitor {
    /**
     * The three maps are keyed by line index, the same value passed as flvId or lineIndex.
     */
    public SparseIntArray statusRetryTimes = new SparseIntArray();
    public SparseIntArray p2pRetryTimes = new SparseIntArray();
    public SparseIntArray lineStatus = new SparseIntArray();
    public static class InstanceHolder {
        /**
         * Created when getInstance first loads the holder class, and created only once.
         */
        public static FlvStatusMonitor instance = new FlvStatusMonitor();
    }

    public static FlvStatusMonitor getInstance() {
        return InstanceHolder.instance;
    }

    public int getCurrentRetryTimes(int flvId) {
        // -1 means no status has been recorded for this line.
        int connStatus = lineStatus.get(flvId, -1);
        int currentRetryTimes = 0;
        // Statuses 1 and 2 read the plain counter and 201..405 read the P2P counter; any other
        // status, -1 included, yields 0.
        if (1 == connStatus || 2 == connStatus) {
            currentRetryTimes = statusRetryTimes.get(flvId, 0);
        }
        if (connStatus >= 201 && connStatus <= 405) {
            currentRetryTimes = p2pRetryTimes.get(flvId, 0);
        }
        KLog.info("[KWMultiLineModule]RETRY", "getCurrentRetryTimes flvId = %d currentRetryTimes = %d", flvId, currentRetryTimes);
        return currentRetryTimes;
    }

    public void resetRetryPolicy() {
        KLog.info("[KWMultiLineModule]RETRY", "resetRetryPolicy");
        statusRetryTimes.clear();
        p2pRetryTimes.clear();
        lineStatus.clear();
    }

    /**
     * Records the status of a line; returns 1 while retries remain, 3 (or 2 for statuses 201..303)
     * once they are used up, and 0 after resetting for any other status.
     */
    public int retrySwitch(int lineIndex, int retryStatus, int maxP2PRetryCount) {
        // The status is stored before branching; for an unknown status the reset in the last
        // branch removes it again.
        lineStatus.put(lineIndex, retryStatus);
        // Status 1 allows three retries: stored counts 0, 1 and 2 return 1 and raise the count,
        // and the fourth call, with the count at 3, returns 3.
        int maxRetryTimes = 3;
        int retryTimes = statusRetryTimes.get(lineIndex, 0);

        if (1 == retryStatus) {
            KLog.info("[KWMultiLineModule]RETRY"
                    , "retrySwitch lineIndex=%d, retryStatus=%d, retryTimes=%d, maxRetryTimes=%d"
                    , lineIndex
                    , retryStatus
                    , retryTimes
                    , maxRetryTimes);
            if (retryTimes < maxRetryTimes) {
                // SparseIntArray.append falls back to put when the key is not above every stored
                // key, so an existing count is overwritten rather than duplicated.
                statusRetryTimes.append(lineIndex, retryTimes + 1);
                return 1;
            } else {
                return 3;
            }
        } else if (2 == retryStatus) {
            KLog.info("[KWMultiLineModule]RETRY"
                    , "retrySwitch lineIndex=%d, retryStatus=%d, retryTimes=%d, maxRetryTimes=%d"
                    , lineIndex
                    , retryStatus
                    , retryTimes
                    , 1);
            // Status 2 allows one retry but shares the counter with status 1, so a line that
            // already retried under status 1 has a count of at least 1 and gets 3 at once.
            if (retryTimes < 1) {
                statusRetryTimes.append(lineIndex, retryTimes + 1);
                return 1;
            } else {
                return 3;
            }
        } else if (retryStatus >= 401
                && retryStatus <= 405) {
            int p2pConnectTimes = p2pRetryTimes.get(lineIndex, 0);
            KLog.info("[KWMultiLineModule]RETRY"
                    , "retrySwitch lineIndex=%d, retryStatus=%d, retryTimes=%d, p2pConnectTimes=%d"
                    , lineIndex
                    , retryStatus
                    , p2pConnectTimes
                    , 3);
            // For 401..405 the line gets three P2P retries whether or not P2P is active.
            if (p2pConnectTimes < 3) {
                p2pRetryTimes.append(lineIndex, p2pConnectTimes + 1);
                return 1;
            } else {
                return 3;
            }
        } else if (retryStatus >= 201
                && retryStatus <= 303) {
            int p2pConnectTimes = p2pRetryTimes.get(lineIndex, 0);

            boolean p2PRenderStart = P2PMonitor.getInstance().isP2pActive();

            KLog.info("[KWMultiLineModule]RETRY"
                    , "retrySwitch lineIndex=%d, retryStatus=%d, retryTimes=%d, p2pConnectTimes=%d, p2PRenderStart=%b"
                    , lineIndex
                    , retryStatus
                    , p2pConnectTimes
                    , 3
                    , p2PRenderStart);
            // For 201..303 a retry is granted only while P2PMonitor reports P2P active and fewer
            // than three P2P attempts have been made. Otherwise the result is 2 and the counter
            // stays unchanged.
            if (p2PRenderStart
                    && p2pConnectTimes < 3) {
                p2pRetryTimes.append(lineIndex, p2pConnectTimes + 1);
                return 1;
            } else {
                return 2;
            }
        } else {
            // Clears the state of every line, not just this one, and the method returns 0.
            resetRetryPolicy();
        }

        return 0;
    }

    /**
     * An unseen line returns true, and so do the listed statuses. Any other stored status, such as
     * 202 or 304, returns false. After a reset from retrySwitch no status is stored, so the next
     * call returns true.
     */
    public boolean shouldRetry(int lineIndex) {
        KLog.info("[KWMultiLineModule]RETRY", "retry id = %d, connStatus = %s", lineIndex, JsonUtils.toJson(lineStatus));
        if (lineStatus.get(lineIndex, -1) == -1) {
            return true;
        }
        boolean result = false;
        // The line is known to be present here, so the 0 default of get(int) cannot apply.
        switch (lineStatus.get(lineIndex)) {
            case 2:
            case 1:
            case 401:
            case 402:
            case 403:
            case 404:
            case 405:
            case 201:
            case 301:
            case 302:
            case 303:
                result = true;
                break;
        }

        return result;
    }

}
