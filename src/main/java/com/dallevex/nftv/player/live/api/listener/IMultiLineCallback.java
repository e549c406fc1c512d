/*
 * Callback contract for line switches, inactivation changes, line-validity queries and stream
 * status changes.
 */
package com.dallevex.nftv.player.live.api.listener;

public interface IMultiLineCallback {
    void onLineSwitched(int lineIndex, boolean forceSwitch);

    void onInactivateChanged(boolean inactivate);

    boolean isLineValid();

    void onStreamStatusChanged(boolean retry);
}
