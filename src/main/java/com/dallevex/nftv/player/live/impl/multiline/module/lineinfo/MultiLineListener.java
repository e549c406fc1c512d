/*
 * Forwards rollbacks of a line switch to the multi-line module. init stores the module and
 * registers this object as the watcher on the SwitchTransaction singleton, and unInit removes it.
 */
package com.dallevex.nftv.player.live.impl.multiline.module.lineinfo;

import com.duowan.ark.util.KLog;

import app.core.MultiLineModule;

public class MultiLineListener implements SwitchTransaction.RollbackWatcher {


    private MultiLineModule mMultiLineAdapter;

    private static final String TAG = "[KWMultiLineModule]LISTENER";

    public void init(MultiLineModule multiLineAdapter) {
        mMultiLineAdapter = multiLineAdapter;
        KLog.info(TAG, "init MultiLineListener");
        SwitchTransaction.getInstance().setRollbackWatcher(this);
    }

    public void unInit() {
        KLog.info(TAG, "unInit MultiLineListener");
        SwitchTransaction.getInstance().setRollbackWatcher(null);
    }

    @Override
    public void onRollback(int lineIndex, int bitrate, int gear, boolean AutoSwitch) {
        mMultiLineAdapter.saveLineInfo(lineIndex, bitrate, gear, AutoSwitch);
        mMultiLineAdapter.postLineSnapshot();
    }
}
