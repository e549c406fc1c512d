/*
 * Cuts SimplePlayer down for ads by turning listener registration, progress listeners and
 * statistics into no-ops, so only playback from a URL at an offset is left.
 */
package app.core;

import com.duowan.HUYA.VideoInfo;
import com.dallevex.nftv.video.api.player.ISimpleVideoPlayer;

public class AdVideoPlayer extends SimplePlayer {
    @Override
    public void registerListener() {
        //do nothing
    }

    @Override
    public void unregisterListener() {
        //do nothing
    }

    @Override
    public void addVideoProgressUpdateListener(ISimpleVideoPlayer.IVideoProgressChangeListener target) {
        //do nothing
    }

    @Override
    public void removeVideoProgressUpdateListener(ISimpleVideoPlayer.IVideoProgressChangeListener target) {
        //do nothing
    }

    @Override
    public void startStatistics(VideoInfo videoInfo) {
        //do nothing
    }

    public void playAd(final String url,final long seekTime) {
        // Passes url and seekTime to setDataSource with null for both other arguments.
        setDataSource(url, null, seekTime, null);
    }

    public void setMuted(final boolean isMuted) {
        setAudioEnabled(isMuted);
    }
    @Override
    public String getLogTag() {
        return "AdVideoPlayer";
    }
}
