/*
 * Keeps a registry of ILivePlayer instances keyed by a long player id and routes each per-id call
 * to the matching instance. Calls that set a player up (createPlayer, createVideoView, startPlay,
 * adding a state listener) go through a get-or-create step that builds a MultiVideoPlayer with the
 * shared Handler on first use. Every other call only looks the id up, and does nothing or returns
 * false when no player exists for it. Ids can come from generalPlayerId, which keeps them strictly
 * increasing across calls on one module.
 */
package com.duowan.kiwi.player;

import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;

import com.duowan.ark.util.KLog;
import com.dallevex.sdk.api.HYLivePlayerConfig;
import com.dallevex.sdk.live.video.harddecode.HYMVideoLayout;

import java.util.ArrayList;
import java.util.List;

public class LivePlayerModule implements ILivePlayerModule {

    private static final String TAG = "LivePlayerModule";

    /**
     * Registry of players, searched linearly by id. Entries are added only by
     * createMultiVideoPlayer and nothing in this class removes them, so a released player stays
     * reachable under its id.
     */
    private List<ILivePlayer> mVideoPlayers = new ArrayList<>();
    /**
     * Handed unchanged to every MultiVideoPlayer this module creates.
     */
    private Handler mHandler;
    /**
     * Last id returned by generalPlayerId, starting at 0; each new id is strictly greater than it.
     */
    private long mLastPlayerId;

    public LivePlayerModule(Handler handler) {
        mHandler = handler;
    }

    /**
     * The id is the current time in milliseconds, raised past the last id handed out so that two
     * calls within the same millisecond still get distinct ids.
     */
    public long generalPlayerId() {
        // Example: if the clock reads 5000 and the last id was 5000, the result is 5001; if the
        // clock then reads 5003, the result is 5003.
        long playerId = Math.max(System.currentTimeMillis(), mLastPlayerId + 1);
        mLastPlayerId = playerId;
        return playerId;
    }

    /**
     * Get-or-create returns the existing player for the id, otherwise builds one and registers it.
     * So at most one player per id is ever added, and the result is never null.
     */
    private ILivePlayer createMultiVideoPlayer(long playerId) {
        ILivePlayer videoPlayer = getMultiVideoPlayer(playerId);
        if (videoPlayer == null) {
            videoPlayer = new MultiVideoPlayer(playerId, mHandler);
            mVideoPlayers.add(videoPlayer);
        }
        return videoPlayer;
    }

    /**
     * Returns the first player whose id matches, or null when none does. The cost grows with the
     * number of players ever created, since none are removed.
     */
    private ILivePlayer getMultiVideoPlayer(long playerId) {
        for (ILivePlayer livePlayer : mVideoPlayers) {
            if (livePlayer.getPlayerId() == playerId) {
                return livePlayer;
            }
        }
        return null;
    }

    @Override
    public void createPlayer(long playerId) {
        KLog.info(TAG, "createPlayer playerId=%d", playerId);
        createMultiVideoPlayer(playerId).createPlayer();
    }

    @Override
    public long createVideoView(long playerId, Context context, HYMVideoLayout videoLayout) {
        KLog.info(TAG, "createVideoView playerId=%d", playerId);
        createMultiVideoPlayer(playerId).createVideoView(context, videoLayout);
        // The caller's id is returned unchanged, so a caller that passes 0 gets 0 back.
        return playerId;
    }

    @Override
    public void onPlayerCreated(long playerId) {
        KLog.info(TAG, "onPlayerCreated playerId=%d", playerId);
        // Lookup-only methods like this one ignore unknown ids silently, so calling them before
        // any create call has no effect.
        ILivePlayer videoPlayer = getMultiVideoPlayer(playerId);
        if (videoPlayer != null) {
            videoPlayer.onPlayerCreated();
        }
    }

    @Override
    public void attachVideoPlayer(long playerId) {
        KLog.info(TAG, "attachVideoPlayer playerId=%d", playerId);
        ILivePlayer videoPlayer = getMultiVideoPlayer(playerId);
        if (videoPlayer != null) {
            videoPlayer.attachVideoPlayer();
        }
    }

    @Override
    public void detachVideoPlayer(long playerId) {
        KLog.info(TAG, "detachVideoPlayer playerId=%d", playerId);
        ILivePlayer videoPlayer = getMultiVideoPlayer(playerId);
        if (videoPlayer != null) {
            videoPlayer.detachVideoPlayer(false);
        }
    }

    @Override
    public void destroyVideoView(long playerId, ViewGroup viewGroup) {
        ILivePlayer videoPlayer = getMultiVideoPlayer(playerId);
        if (videoPlayer != null) {
            // Logged only when a player exists, unlike the other lifecycle calls, which log before
            // the lookup.
            KLog.info(TAG, "destroyVideoView playerId=%d", playerId);
            videoPlayer.destroyVideoView(viewGroup);
        }

    }

    @Override
    public void releaseVideoPlayer(long playerId) {
        KLog.info(TAG, "releaseVideoPlayer playerId=%d", playerId);
        ILivePlayer videoPlayer = getMultiVideoPlayer(playerId);
        if (videoPlayer != null) {
            // Release leaves the player registered, so the same id still resolves to it
            // afterwards.
            videoPlayer.releaseVideoPlayer();
        }
    }

    @Override
    public boolean isVideoPlaying(long playerId) {
        ILivePlayer videoPlayer = getMultiVideoPlayer(playerId);
        // An unknown id counts as not playing, and the same holds for the paused check below.
        return videoPlayer != null && videoPlayer.isVideoPlaying();
    }

    @Override
    public boolean isVideoPause(long playerId) {
        ILivePlayer videoPlayer = getMultiVideoPlayer(playerId);
        return videoPlayer != null && videoPlayer.isVideoPause();
    }

    @Override
    public void addLivePlayerStateChangedListener(long playerId, ILivePlayerStateChangedListener listener) {
        KLog.info(TAG, "addLivePlayerStateChangedListener playerId=%d", playerId);
        // This uses get-or-create, so a listener can be attached before the player is created or
        // started. It stays on the instance that later calls for this id reuse.
        ILivePlayer videoPlayer = createMultiVideoPlayer(playerId);
        if (videoPlayer != null) {
            videoPlayer.addLivePlayerStateChangedListener(listener);
        }
    }

    @Override
    public void releaseLivePlayerStateChangedListener(long playerId, ILivePlayerStateChangedListener listener) {
        KLog.info(TAG, "releaseLivePlayerStateChangedListener playerId=%d", playerId);
        ILivePlayer videoPlayer = getMultiVideoPlayer(playerId);
        if (videoPlayer != null) {
            videoPlayer.releaseLivePlayerStateChangedListener(listener);
        }

    }

    @Override
    public void stopPlay(long playerId) {
        KLog.info(TAG, "stopPlay playerId=%d", playerId);
        ILivePlayer videoPlayer = getMultiVideoPlayer(playerId);
        if (videoPlayer != null) {
            videoPlayer.stopPlay();
        }
    }

    @Override
    public void pausePlay(long playerId) {
        KLog.info(TAG, "pausePlay playerId=%d", playerId);
        ILivePlayer videoPlayer = getMultiVideoPlayer(playerId);
        if (videoPlayer != null) {
            videoPlayer.pausePlay();
        }
    }

    @Override
    public void resumePlay(long playerId) {
        KLog.info(TAG, "resumePlay playerId=%d", playerId);
        ILivePlayer videoPlayer = getMultiVideoPlayer(playerId);
        if (videoPlayer != null) {
            videoPlayer.resumePlay();
        }
    }

    @Override
    public void switchScaleMode(long playerId, @LivePlayerConstant.PlayerScaleMode int scaleMode) {
        KLog.info(TAG, "switchPrivateScaleMode playerId=%d, mode=%d", playerId, scaleMode);
        ILivePlayer videoPlayer = getMultiVideoPlayer(playerId);
        if (videoPlayer != null) {
            videoPlayer.switchScaleMode(scaleMode);
        }
    }

    @Override
    public boolean updateDecodeType(long playerId) {
        KLog.info(TAG, "updateDecodeType playerId=%d", playerId);
        ILivePlayer videoPlayer = getMultiVideoPlayer(playerId);
        if (videoPlayer != null) {
            // False comes back both when the player reports false and when the id is unknown, so
            // callers cannot tell these cases apart.
            return videoPlayer.updateDecodeType();
        }
        return false;
    }

    @Override
    public boolean isHardwareDecode(long playerId) {
        KLog.info(TAG, "isHardwareDecode playerId=%d", playerId);
        ILivePlayer videoPlayer = getMultiVideoPlayer(playerId);
        if (videoPlayer != null) {
            return videoPlayer.isHardwareDecode();
        }
        return false;
    }

    @Override
    public void captureFrame(long playerId, int scaleType, int scaleRatio, ICaptureFrameCallback callback) {
        ILivePlayer videoPlayer = getMultiVideoPlayer(playerId);
        if (videoPlayer != null) {
            videoPlayer.captureFrame(scaleType, scaleRatio, callback);
        } else if (callback != null) {
            callback.onCaptureFrame(null);
        }
    }

    @Override
    public void startPlay(long playerId, String stream, HYLivePlayerConfig livePlayerConfig) {
        KLog.info(TAG, "startPlay playerId=%d, url=%s", playerId, stream);
        // Starting play creates the player on demand, so a stream can start for an id that no
        // earlier call has set up.
        ILivePlayer videoPlayer = createMultiVideoPlayer(playerId);
        videoPlayer.startPlay(stream, livePlayerConfig);
    }

    @Override
    public void updateToken(long playerId, String token) {
        ILivePlayer videoPlayer = getMultiVideoPlayer(playerId);
        if (videoPlayer != null) {
            videoPlayer.updateToken(token);
        }

    }

    @Override
    public void setBusinessBeginTime(long playerId, long time) {
        ILivePlayer videoPlayer = getMultiVideoPlayer(playerId);
        // Unlike the other lookups, a missing player is logged here before returning.
        if (videoPlayer == null) {
            KLog.info(TAG, "setBusinessBeginTime fail, cause: videoPlayer == null");
            return;
        }
        KLog.info(TAG, "setBusinessBeginTime:%s", time);
        videoPlayer.setBusinessBeginTime(time);
    }
}
