/*
 * Keeps the committed line and bitrate alongside a pending switch target, so a failed switch can
 * be rolled back to the last committed pair. switchTo sets the target, commit makes a pair current
 * and marks that a link has succeeded, and rollback notifies the watcher only for the pending
 * target. For example, after commit(5, 2000) and switchTo(7, 4000), rollback(7, 4000, false) sends
 * (5, 2000, false) to the watcher. A repeated rollback(7, 4000, …) then does nothing, because the
 * target has already been reset to 5/2000.
 */
package com.duowan.multiline.module.lineinfo;

import com.duowan.ark.util.KLog;

public class SwitchTransaction {
    private SwitchInfo mCurrent;
    private SwitchInfo mNext;
    private RollbackWatcher mRollbackWatcher;
    /**
     * Set only by commit and cleared by reset. No rollback happens until a commit follows the last
     * reset.
     */
    private boolean mHasLinkSuccess = false;

    public static final String TAG = "[KWMultiLineModule]" + "RETRY";


    private static class Instance {
        public static SwitchTransaction instance = new SwitchTransaction();
    }

    public static SwitchTransaction getInstance() {
        return Instance.instance;
    }

    public SwitchTransaction() {
        mCurrent = new SwitchInfo();
        mNext = new SwitchInfo();
    }
    public interface RollbackWatcher {
        void onRollback(int currentLineId, int currentBitRates, boolean isVideoOnly);
    }

    public void watch(RollbackWatcher rollbackWatcher) {
        mRollbackWatcher = rollbackWatcher;
    }

    public void rollback(int id, int bitRate , boolean isVideoOnly) {
        KLog.info(TAG, "rollback id %d rate %d , current Id %d current bitrates %d, Next id %d Next bitrates %d", id, bitRate, mCurrent.lineId, mCurrent.bitrates, mNext.lineId, mNext.bitrates);
        if (mHasLinkSuccess && id == mNext.lineId && bitRate ==  mNext.bitrates) {
            mNext.lineId = mCurrent.lineId;
            mNext.bitrates = mCurrent.bitrates;
            if (null != mRollbackWatcher) {
                KLog.info(TAG, "rollback TO id %d rate %d ", mCurrent.lineId, mCurrent.bitrates);
                mRollbackWatcher.onRollback(mCurrent.lineId, mCurrent.bitrates , isVideoOnly);
            }
        }
    }

    public void switchTo(int id, int bitRate) {
        KLog.info(TAG, "switchTo id %d rate %d ", id, bitRate);
        mNext.lineId = id;
        mNext.bitrates = bitRate;
    }

    public void commit(int id ,int bitRate) {
        KLog.info(TAG, "commit id %d rate %d ", id, bitRate);
        // Setting the current and next pairs together leaves no pending target, so a rollback for
        // any other pair is ignored.
        mCurrent.bitrates = mNext.bitrates = bitRate;
        mCurrent.lineId = mNext.lineId = id;
        mHasLinkSuccess = true;
    }

    public void reset() {
        // Line ids and bitrates are kept; only the flag that enables rollback is cleared.
        mHasLinkSuccess = false;
    }

    private static class SwitchInfo {
        int lineId;
        int bitrates;
    }
}
