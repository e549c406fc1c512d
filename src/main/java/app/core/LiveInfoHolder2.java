/*
 * Type built from an ILiveInfo; it declares no fields or other members.
 */
package app.core;

import com.dallevex.nftv.player.live.api.liveinfo.ILiveInfo;

public class LiveInfoHolder2 {

    public LiveInfoHolder2(ILiveInfo liveInfo) {
    }
}
