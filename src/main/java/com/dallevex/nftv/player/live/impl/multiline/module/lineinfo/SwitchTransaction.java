/*
 * Tracks one pending line switch against the last confirmed line, so that a failed switch can fall
 * back. switchTo records the pending target. commit makes a target both current and pending and
 * arms rollback. rollback undoes the pending target only when it matches the failed id and
 * bitrate. One shared instance is created lazily through the holder class.
 */
package com.dallevex.nftv.player.live.impl.multiline.module.lineinfo;

import com.duowan.ark.util.KLog;

public class SwitchTransaction {

    private static final String TAG = "[KWMultiLineModule]RETRY";

    public static class SwitchState {
        public int id;

        public int bitrate;

        public int compatibleFlag;
    }

    private SwitchState currentState;

    private SwitchState nextState;

    /**
     * While false, rollback does nothing; commit sets it and reset clears it.
     */
    private boolean committed = false;

    /**
     * Notified with the line to return to, and with whether the failure came from the server.
     */
    public interface RollbackWatcher {
        void onRollback(int resultId, int resultBitrate, int compatibleFlag, boolean isFromServer);
    }

    private SwitchTransaction() {
        currentState = new SwitchState();
        nextState = new SwitchState();
    }

    public static SwitchTransaction getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static SwitchTransaction instance = new SwitchTransaction();
    }

    public void switchTo(int id, int bitrate, int compatibleFlag) {
        KLog.info(TAG, "switchTo id %d rate %d,compatibleFlag=%s",id,bitrate,compatibleFlag);
        nextState.id = id;
        nextState.bitrate = bitrate;
        nextState.compatibleFlag = compatibleFlag;
    }

    /**
     * Bitrate and id are copied to both states, but the compatible flag only to the current state.
     */
    public void commit(int id, int bitrate,int compatibleFlag) {
        KLog.info(TAG, "commit id %d rate %d,compatibleFlag=%s",id,bitrate,compatibleFlag);
        currentState.bitrate = nextState.bitrate = bitrate;
        currentState.id = nextState.id = id;
        currentState.compatibleFlag = compatibleFlag;
        committed = true;
    }

    public void reset() {
        committed = false;
    }

    /**
     * Only a failure of the exact pending target while committed is acted on. For example, after
     * commit(1, 2000, f) and switchTo(2, 4000, g), rollback(2, 4000, true) restores the pending
     * state to 1/2000/f and notifies the watcher with (1, 2000, f, true), while rollback(2, 3000,
     * true) is ignored.
     */
    public void rollback(int id, int bitrate,boolean isFromServer) {
        KLog.info(TAG, "rollback id %d rate %d , current Id %d current bitrates %d, Next id %d Next bitrates %d, next compatibleFlag=%s", id, bitrate, currentState.id, currentState.bitrate, nextState.id, nextState.bitrate,nextState.compatibleFlag);
        if (committed && id == nextState.id && bitrate == nextState.bitrate) {
            nextState.id = currentState.id;
            nextState.bitrate = currentState.bitrate;
            nextState.compatibleFlag = currentState.compatibleFlag;
            if (rollbackWatcher != null) {
                KLog.info(TAG, "rollback TO id %d rate %d ", currentState.id, currentState.bitrate);
                rollbackWatcher.onRollback(currentState.id, currentState.bitrate,currentState.compatibleFlag,isFromServer);
            }
        }
    }

    private RollbackWatcher rollbackWatcher;

    public void setRollbackWatcher(RollbackWatcher rollbackWatcher) {
        this.rollbackWatcher = rollbackWatcher;
    }
}
