/*
 * Keeps a pending line and bitrate target next to the last committed pair, so that a failed
 * attempt can hand the committed pair back to a watcher. Callers set the target with switchTo and
 * confirm it with commit. A rollback only acts after a commit since the last reset, and only when
 * the failing pair matches the pending target. All callers share one instance through the holder
 * class.
 */
package com.duowan.kiwi.live.multiline.module.lineinfo;

import com.duowan.ark.util.KLog;

/**
 * Tracks line and bitrate switches so a failed switch can be rolled back
 * to the last committed one.
 */
public class SwitchTransaction {
    public static final String TAG = "[KWMultiLineModule]RETRY";
    /**
     * Holder idiom: the instance is built when getInstance first touches this class, and the JVM
     * makes that initialization thread-safe.
     */
    private static class Instance {
        public static SwitchTransaction instance = new SwitchTransaction();
    }

    public static SwitchTransaction getInstance(){
        return SwitchTransaction.Instance.instance;
    }

    private static class SwitchInfo {
        int lineId;
        int bitrates;
    }

    private SwitchInfo mCurrent = new SwitchInfo();
    private SwitchInfo mNext = new SwitchInfo();
    private RollbackWatcher mRollbackWatcher;
    private boolean mHasLinkSuccess = false;

    public void watch(RollbackWatcher rollbackWatcher) {
        mRollbackWatcher = rollbackWatcher;
    }

    /**
     * Example: commit(1,2000) then switchTo(3,4000); rollback(3,4000,x) sets the target back to
     * (1,2000) and calls onRollback(1,2000,x). A call for any other pair, or any call before a
     * commit, returns silently.
     */
    public void rollback(int lineId, int bitrate, boolean isFirst) {
        KLog.info(TAG, "rollback id %d rate %d , current Id %d current bitrates %d, Next id %d Next bitrates %d",
                lineId, bitrate, mCurrent.lineId, mCurrent.bitrates, mNext.lineId, mNext.bitrates);
        // has successful
        if (mHasLinkSuccess) {
            // current,next not equal , no need rollback
            if(!(lineId == mNext.lineId && bitrate == mNext.bitrates)){
                return;
            }
            mNext.lineId = mCurrent.lineId;
            mNext.bitrates = mCurrent.bitrates;
        }else {
            return;
        }

        // The target has already been reset here, even if no watcher is registered.
        if (mRollbackWatcher != null) {
            KLog.info(TAG,"rollback TO id %d rate %d ", mCurrent.lineId, mCurrent.bitrates);
            mRollbackWatcher.onRollback(mCurrent.lineId, mCurrent.bitrates, isFirst);
        }
    }

    public void switchTo(int lineId, int rate) {
        KLog.info(TAG,"switchTo id %d rate %d ", lineId, rate);
        mNext.lineId = lineId;
        mNext.bitrates = rate;
    }

    public void commit(int lineId, int bitrate) {
        KLog.info(TAG,"commit id %d rate %d ", lineId, bitrate);
        // Chained assignment sets both slots, so after a commit the pending target equals the
        // committed pair.
        mCurrent.bitrates = mNext.bitrates = bitrate;
        mCurrent.lineId = mNext.lineId = lineId;
        mHasLinkSuccess = true;
    }


    /**
     * The stored pairs are kept; rollbacks are ignored until the next commit.
     */
    public void reset() {
        mHasLinkSuccess = false;
    }

    public interface RollbackWatcher {
        void onRollback(int lineId, int bitrate, boolean isFirst);
    }
}
