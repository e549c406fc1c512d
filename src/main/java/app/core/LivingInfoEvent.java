/*
 * Event holding one ILiveInfo reference, set in the constructor as a final field.
 */
package app.core;

import com.dallevex.nftv.player.live.api.liveinfo.ILiveInfo;

public class LivingInfoEvent {
    public final ILiveInfo liveInfo;

    public LivingInfoEvent(ILiveInfo mLiveInfoV, boolean flag) {
        this.liveInfo = mLiveInfoV;
    }
}
