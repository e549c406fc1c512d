/*
 * Holds two ILiveInfo values; the constructor puts newItem in first and oldItem in second.
 */
package app.core;

import com.dallevex.nftv.player.live.api.liveinfo.ILiveInfo;

public class LiveInfoPair {
    public final ILiveInfo first;
    public final ILiveInfo second;

    public LiveInfoPair(ILiveInfo oldItem, ILiveInfo newItem) {
        this.second = oldItem;
        this.first = newItem;
    }
}
