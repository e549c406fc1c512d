/*
 * Plays a startup video ad inside the base view's video container, maps player state events onto
 * the result callback, and feeds playback progress to an AdVideoPlayReporter. The reporter is only
 * created in showAdCountdown, so bindAd, showClickHintView, dismiss and onAdClicked rely on that
 * call having happened first. onStop saves the playback position and releases the player. onResume
 * builds a new player and continues from that saved position.
 */
package app.core;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.duowan.AdxServer.Ad;
import com.duowan.ark.util.KLog;
import com.dallevex.nftv.ad.AdVideoPlayReporter;
import com.dallevex.nftv.ad.view.IAdStartupView;
import com.dallevex.nftv.video.api.player.ISimpleVideoPlayer;

/**
 * 启动视频广告视图
 *
 */
public class AdStartupVideoView extends AdStartupBaseView implements AdVideoPlayReporter.IVideoPositionProvider {

    /**
     * Created by initPlayer in the constructor and again in onResume. releasePlayer frees it but
     * leaves the field set, so null checks on it pass after a release.
     */
    private AdVideoPlayer player;
    private AdVideoPlayReporter reporter = null;
    private String videoUrl = "";
    private boolean shown = false;
    /**
     * Written only in onStop. A value of 0 tells onResume not to restart playback, and bindAd
     * starts from this value.
     */
    private long playPosition = 0;
    private final static String TAG = "AdStartupVideoView";

    /**
     * Slow playback reports onFailure and an error reports onResult(false). A start event reports
     * through tryStartOnce and also begins progress tracking.
     */
    private final ISimpleVideoPlayer.PlayerStateListener playerListener = new ISimpleVideoPlayer.PlayerStateListener(new Object()) {
        @Override
        public void onSlowAction() {
            callback.onFailure();
        }

        @Override
        public void onErrorAction(int i) {
            callback.onResult(false);
        }

        @Override
        public void onStartAction(int i) {
            // Only the first start event reports onResult(true). Later starts, such as replays
            // after onResume, call onSuccess instead.
            if (tryStartOnce()) {
                callback.onResult(true);
            } else {
                callback.onSuccess();
            }
            reporter.startTracking();
        }
    };

    public AdStartupVideoView(Activity activity, @NonNull IAdStartupView.IResultCallback callback) {
        super(activity, callback);
        initPlayer();
    }

    private boolean tryStartOnce() {
        if (shown) {
            return false;
        } else {
            shown = true;
            return true;
        }
    }

    @Override
    public void showAdCountdown(Ad ad, int countdown) {
        super.showAdCountdown(ad, countdown);
        // The countdown is in seconds and the reporter takes milliseconds, so a countdown of 5
        // becomes 5000.
        reporter = new AdVideoPlayReporter(ad, this, countdown * 1000);
    }

    @Override
    public void showClickHintView() {
        super.showClickHintView();
        reporter.reportFinish();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        reporter.reportBreak();
    }

    @Override
    public void show() {
        super.show();
        releasePlayer();
    }

    @Override
    public void bindAd(Ad ad) {
        this.videoUrl = ad.videoUrl;
        KLog.info(TAG, "showAd, play");
        this.player.playAd(ad.videoUrl, this.playPosition);
        reporter.reportStart();
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        reporter.stopTracking();
    }

    @Override
    public void onDestroy() {
        releasePlayer();
        destroyView();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (null != player) {
            // The position is read before pause and release because getPosition queries the live
            // player.
            playPosition = getPosition();
            player.pause();
            releasePlayer();
        }
    }

    @Override
    public void onResume() {
        // A zero saved position skips the resume, for example when the ad was stopped before
        // onStop ever ran with a player.
        if (null != player && 0 != playPosition) {
            initPlayer();
            KLog.info(TAG, "onResume, play");
            player.playAd(videoUrl, playPosition);
        }
    }

    @Override
    public long getPosition() {
        // Returns 0 when there is no player, which is also the value that disables resuming.
        return null != player ? player.getPosition() : 0;
    }


    private void initPlayer() {
        player = new AdVideoPlayer();
        player.addPlayerStateListener(playerListener);
        player.init(activity, videoContainer);
    }

    private void releasePlayer() {
        if (null != player) {
            player.release();
        }
    }
}
