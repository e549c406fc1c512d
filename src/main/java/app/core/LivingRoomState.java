/*
 * Pairs a LivingStatus with a tag string that the constructor leaves null.
 */
package app.core;

import com.dallevex.nftv.live.status.LivingStatus;

public class LivingRoomState {

    public LivingRoomState(LivingStatus livingStatus) {
        this.livingStatus = livingStatus;
    }

    public String tag;
    public LivingStatus livingStatus;
}
