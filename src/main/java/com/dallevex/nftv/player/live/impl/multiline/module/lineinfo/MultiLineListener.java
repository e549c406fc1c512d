package com.dallevex.nftv.player.live.impl.multiline.module.lineinfo;

import com.duowan.ark.util.KLog;

/**
 * Registers with SwitchTransaction as the single rollback watcher; unInit clears the watcher by
 * passing null.
 */
public class MultiLineListener implements SwitchTransaction.RollbackWatcher {


    private MultiLineAdapter mMultiLineAdapter;

    private static final String TAG = "[KWMultiLineModule]LISTENER";

    public void init(MultiLineAdapter multiLineAdapter) {
        mMultiLineAdapter = multiLineAdapter;
        KLog.info(TAG, "init MultiLineListener");
        SwitchTransaction.getInstance().watch(this);
    }

    public void unInit() {
        KLog.info(TAG, "unInit MultiLineListener");
        SwitchTransaction.getInstance().watch(null);
    }

    /**
     * The line info is saved first so that the stream switch notified next uses the rolled-back
     * line.
     */
    @Override
    public void onRollback(int lineIndex, int bitrate, int gear, boolean AutoSwitch) {
        mMultiLineAdapter.saveCurLineInfo(lineIndex, bitrate, gear, AutoSwitch);
        mMultiLineAdapter.notifySwitchStream();
    }
}
