/*
 * Drives playback through the shared LivingSession. MediaModule supplies the view, starting joins
 * the channel, stopping stops the session and removes its container, and decode switches reapply
 * the media strategy. The listener, line-switch and removeAllView hooks do nothing.
 */
package com.duowan.kiwitv.playercontainer;

import android.content.Context;
import android.view.ViewGroup;

import com.duowan.ark.util.KLog;
import app.core.LivingSession;
import com.duowan.media.media.MediaModule;
import com.duowan.player.TVHelper;
import com.duowan.player.TVPlayOption;

public class HYPlayer extends AbsPlayer {
    private static final String TAG = HYPlayer.class.getSimpleName();

    @Override
    public ViewGroup initMediaPlayer(Context context) {
        KLog.info((AbsPlayer.TAG), "initHYMedia");

        boolean isSurfaceLayer = false;
        // A new container is created on each call and handed to the session's video player, which
        // renders into it.
        ViewGroup playerContainer = MediaModule.getInstance().createPlayerContainer(context, isSurfaceLayer);
        LivingSession.getInstance().getVideoPlayer().setPlayerContainer(playerContainer);

        return playerContainer;
    }

    @Override
    public void registerListener() {
    }

    @Override
    public void unregisterListener() {

    }

    @Override
    public void switchRateOrLine() {
    }



    @Override
    public synchronized void removeAllView() {

    }

    @Override
    public void changeDecode(boolean isHardDecode) {

        KLog.info((AbsPlayer.TAG), "HYPlayer changeDecode =%b", isHardDecode);
        // The argument is only logged. Decoding follows the current option's decode model, after
        // the media strategy is rebuilt from the ticket's mobile-live flag and video style.
        boolean isMobileLive = LivingSession.getInstance().getTicket().isMobileLive();
        LivingSession.getInstance().updateMediaStrategy(isMobileLive, false, LivingSession.getInstance().getTicket().getVideoStyle());

        boolean isHarDecode = TVHelper.getCurrentOption().getDecodeModel() == TVPlayOption.DECODE_MODEL.HARD_DECODE;

        KLog.info(AbsPlayer.TAG, "HYPlayer isHardcode =%b", isHarDecode);

        LivingSession.getInstance().getVideoPlayer().switchDecoderByUser(isHarDecode);
    }


    @Override
    public void startMedia(boolean isNeedGetLivingInfo) {
        // Without living info nothing starts, so a restart with false has no effect here.
        if (isNeedGetLivingInfo) {
            LivingSession.getInstance().joinChannel(true);
        }

    }

    @Override
    public void stopMedia() {
        KLog.info((AbsPlayer.TAG), "stopMedia");

        LivingSession.getInstance().stopMedia();
        LivingSession.getInstance().getVideoPlayer().stopAndRemovePlayerContainer();

    }
}
