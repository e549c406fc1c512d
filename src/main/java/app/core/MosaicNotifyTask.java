/*
 * Runnable that calls getMosaicImageData with the player's id and the stored mosaic id on each of
 * the player's state listeners, on whichever thread runs it.
 */
package app.core;

import com.dallevex.nftv.player.live.api.player.ILivePlayerStateChangedListener;

public class MosaicNotifyTask implements Runnable {
    public final MultiVideoPlayer player;
    public final int mosaicId;

    public MosaicNotifyTask(MultiVideoPlayer player, int mosaicId) {
        this.player = player;
        this.mosaicId = mosaicId;
    }

    @Override
    public void run() {
        for (ILivePlayerStateChangedListener listener : MultiVideoPlayer.getListeners(player)) {
            listener.getMosaicImageData(MultiVideoPlayer.getPlayerId(player), mosaicId);
        }
    }
}
