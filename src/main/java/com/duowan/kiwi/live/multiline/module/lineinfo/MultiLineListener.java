/*
 * Links rollback callbacks from the SwitchTransaction singleton to a MultiLineAdapter: init must
 * hand over the adapter before any rollback arrives, and each rollback saves the line result and
 * then triggers a stream switch.
 */
package com.duowan.kiwi.live.multiline.module.lineinfo;

import com.duowan.ark.util.KLog;

public class MultiLineListener implements SwitchTransaction.RollbackWatcher {
    private static final String TAG = "[KWMultiLineModule]LISTENER";

    private MultiLineAdapter mMultiLineAdapter;

    public void init(MultiLineAdapter multiLineAdapter) {
        mMultiLineAdapter = multiLineAdapter;
        KLog.info(TAG, "init MultiLineListener");
        SwitchTransaction.getInstance().watch(this);
    }

    public void unInit() {
        KLog.info(TAG, "unInit MultiLineListener");
        // Passing null replaces this watcher, so no further rollbacks reach the adapter.
        SwitchTransaction.getInstance().watch(null);
    }

    @Override
    public void onRollback(int flvId, int lineIndex, boolean isSuccess) {
        mMultiLineAdapter.saveCurLineInfo(flvId, lineIndex, isSuccess);
        mMultiLineAdapter.notifySwitchStream();
    }
}
