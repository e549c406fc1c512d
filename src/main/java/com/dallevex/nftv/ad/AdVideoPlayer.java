/*
 * Adapts the shared simple video player for ad playback. Monitoring, progress listeners and the
 * play-time statistics hooks are overridden as empty methods, and two helpers let callers start
 * from a position or toggle looping.
 */
package com.dallevex.nftv.ad;

import com.duowan.HUYA.VideoInfo;
import com.dallevex.nftv.video.api.player.ISimpleVideoPlayer;
import com.dallevex.nftv.video.impl.player.SimpleHyVideoPlayer;

public class AdVideoPlayer extends SimpleHyVideoPlayer {
    private static final String TAG = "AdVideoPlayer";

    /**
     * Left empty, so no monitor is set up for the video info.
     */
    @Override
    protected void initMonitor(VideoInfo videoInfo) {

    }

    @Override
    public void addVideoProgressUpdateListener(ISimpleVideoPlayer.IVideoProgressChangeListener videoProgressChangeListener) {

    }

    @Override
    public void removeVideoProgressUpdateListener(ISimpleVideoPlayer.IVideoProgressChangeListener videoProgressChangeListener) {

    }

    @Override
    protected String getTag() {
        return TAG;
    }
    @Override
    protected void registerVodPlayTimeStatisticListener() {

    }

    @Override
    protected void unRegisterVodPlayTimeStatisticListener() {

    }

    /**
     * Passes null for the parent's two other arguments, so callers give only the URL and the start
     * position.
     */
    public void play(String url, long position) {
        super.play(url, null, position, null);
    }

    public void setPlayLooper(boolean looper) {
        super.setLooper(looper);
    }
}
