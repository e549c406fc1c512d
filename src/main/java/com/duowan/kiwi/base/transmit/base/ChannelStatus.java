/*
 * Derives a channel's connection state from raw status codes and notifies registered watchers,
 * together with the channel type fixed at construction, whenever the derived state changes.
 */
package com.duowan.kiwi.base.transmit.base;

import com.dallevex.nftv.transmit.impl.api.Status;
import com.dallevex.nftv.transmit.impl.api.StatusWatcher;

import java.util.ArrayList;
import java.util.List;

public class ChannelStatus {

    public static final int BROKEN = -100;
    public static final int READY = 2;

    public static final int TYPE_HUYA = 1;
    public static final int TYPE_HYSIGNAL = 2;

    private final int mChannelType;

    // status source
    private int mRaw = -1;
    private List<StatusWatcher> mWatchers;
    private Status mCurrent;

    public ChannelStatus(int type) {
        mCurrent = Status.UnInit;
        mWatchers = new ArrayList<>();
        mChannelType = type;
    }

    public Status getStatus() {
        return mCurrent;
    }

    public void setStatus(int raw) {
        mRaw = raw;
        // Only READY (2) counts as connected; BROKEN and every other code map to DisConnected.
        Status result = (raw == READY) ? Status.Connected : Status.DisConnected;
        // Watchers fire only on a change: starting from UnInit, setStatus(-100) notifies
        // DisConnected, a following setStatus(0) is silent, and then setStatus(2) notifies
        // Connected. mRaw is updated on every call.
        if (!mCurrent.equals(result)) {
            mCurrent = result;
            for (StatusWatcher watcher : mWatchers) {
                watcher.onStatus(mCurrent, mChannelType);
            }
        }
    }

    int getRaw() {
        return mRaw;
    }

    public void addStatusWatcher(StatusWatcher watcher) {
        mWatchers.add(watcher);
    }

    public void removeStatusWatcher(StatusWatcher watcher) {
        mWatchers.remove(watcher);
    }

}
