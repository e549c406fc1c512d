/*
 * Drives on-screen barrage for a video player: a fetcher follows the video id and playback, and a
 * component draws into the barrage_area view. bindPlayer feeds player progress to the fetcher and
 * hooks a state listener that starts, pauses, seeks or stops fetching as playback changes.
 * onStart, onPause and onDestroy start, end and release the component. onVideoChanged resets the
 * component when the video id changes.
 */
package app.core;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.HUYA.VideoInfo;
import com.dallevex.nftv.dlna.video.impl.R;
import com.dallevex.nftv.dlna.video.impl.barrage.DLNAVideoBarrageFetcher;
import com.dallevex.nftv.video.api.player.ISimpleVideoPlayer;
import com.dallevex.nftv.video.view.SimpleVideoPlayerView;

public class VideoBarragePresenter {

    /**
     * The video id the fetcher starts with; it stays 0 until bindPlayer or onVideoChanged receives
     * a VideoInfo.
     */
    public long currentVid = 0;

    public final DLNAVideoBarrageFetcher barrageFetcher;

    public final BarrageComponent barrageComponent;

    public VideoBarragePresenter(Activity activity, View root) {
        barrageComponent = new BarrageComponent(activity, (ViewGroup) root.findViewById(R.id.barrage_area), false);
        barrageFetcher = new DLNAVideoBarrageFetcher();
        BarrageComponent.reportEmptyUid();
    }

    public ISimpleVideoPlayer.PlayerStateListener playerStateListener = new ISimpleVideoPlayer.PlayerStateListener(this) {

        @Override
        public void onStartAction(int restartMs) {
            super.onStartAction(restartMs);
            // Reads currentVid at each start, so a start after a video change fetches for the new
            // id.
            barrageFetcher.start(currentVid);
        }

        @Override
        public void onPauseAction(boolean doSeek) {
            super.onPauseAction(doSeek);
            barrageFetcher.pause();
        }

        @Override
        public void onErrorAction(int error) {
            super.onErrorAction(error);
            // Error, end and idle all stop the fetcher, while pause only pauses it.
            barrageFetcher.stop();
        }

        @Override
        public void onEndAction() {
            super.onEndAction();
            barrageFetcher.stop();
        }

        @Override
        public void onSeekAction(long ms) {
            super.onSeekAction(ms);
            barrageFetcher.onSeek(ms);
        }

        @Override
        public void onIdle() {
            super.onIdle();
            barrageFetcher.stop();
        }
    };


    public void bindPlayer(SimpleVideoPlayerView playerView, VideoInfo videoInfo) {
        ISimpleVideoPlayer player = playerView.getPlayer();
        //bind player
        if (player != null) {
            // Progress is forwarded only if the view already has a player; the state listener is
            // added either way.
            player.addVideoProgressUpdateListener(barrageFetcher::updatePosition);
        }
        //init vid
        playerView.addPlayerStateListener(playerStateListener);
        if (videoInfo != null) {
            currentVid = videoInfo.lVid;
            barrageFetcher.updateBarrageVideoInfo(videoInfo.lVid);
        }
    }

    public void onStart() {
        barrageComponent.start();
    }

    public void onPause() {
        barrageComponent.end();
    }

    public void onDestroy() {
        barrageComponent.release();
    }

    public void onVideoChanged(final VideoInfo videoInfo) {
        //视频切换时重置弹幕内容
        if (videoInfo != null && currentVid != videoInfo.lVid) {
            currentVid = videoInfo.lVid;
            barrageFetcher.updateBarrageVideoInfo(videoInfo.lVid);
            barrageComponent.reset();
        }
    }

}
