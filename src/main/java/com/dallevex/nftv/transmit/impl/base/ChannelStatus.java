/*
 * Tracks one channel's connection state by mapping raw integer codes to Connected or DisConnected,
 * and calls registered watchers synchronously, in the order they were added, only when the mapped
 * state changes.
 */
package com.dallevex.nftv.transmit.impl.base;

import com.dallevex.nftv.transmit.impl.api.Status;
import com.dallevex.nftv.transmit.impl.api.StatusWatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * 用来管理单条通道的状态
 */
public class ChannelStatus {

    public static final int TYPE_HYSIGNAL = 2;
    public static final int READY = 2;

    private final int mChannelType;
    /**
     * Stays -1 until the first setStatus, then holds every raw code received, even ones that leave
     * the mapped state unchanged.
     */
    private int mRaw = -1;
    private List<StatusWatcher> mWatchers = new ArrayList<>();
    private Status mCurrent = Status.UnInit;

    public ChannelStatus(int type) {
        mChannelType = type;
    }

    public Status getStatus() {
        return mCurrent;
    }

    public void setStatus(int status) {
        mRaw = status;
        // Only raw value 2 counts as connected; any other code, such as 0 or 5, maps to
        // DisConnected.
        Status transfer = status == READY ? Status.Connected : Status.DisConnected;
        // Because the state starts as UnInit, the first call notifies whichever state it maps to.
        if (!mCurrent.equals(transfer)) {
            mCurrent = transfer;
            for (StatusWatcher watcher : mWatchers) {
                watcher.onStatus(transfer, mChannelType);
            }
        }
    }

    int getRaw() {
        return mRaw;
    }

    public void addStatusWatcher(StatusWatcher watcher) {
        // Duplicates are not filtered, so a watcher added twice is notified twice.
        mWatchers.add(watcher);
    }

    public void removeStatusWatcher(StatusWatcher watcher){
        mWatchers.remove(watcher);
    }
}
