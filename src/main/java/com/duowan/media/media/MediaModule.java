/*
 * Process-wide singleton that builds and owns one media config, a video action wrapping it, and a
 * video manager sharing both. A static initializer sets up OMX decoding when the class loads,
 * before any instance exists. Every player it creates shares that single config and video manager.
 * Audio-state changes arrive through onAudioStateChanged, which stores the latest state for
 * getAudioState and forwards it to at most one listener.
 */
package com.duowan.media.media;

import android.content.Context;
import android.view.ViewGroup;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.media.api.IMediaModule;
import com.duowan.media.api.IMediaModuleListener;
import com.duowan.media.api.IMediaVideoAction;
import com.duowan.media.api.IVideoInfo;
import com.dallevex.sdk.live.video.deprecate.OMXConfig;
import com.dallevex.sdk.live.video.media.api.IMediaConfig;
import com.dallevex.sdk.live.video.media.api.IVideoPlayer;
import com.dallevex.sdk.live.video.media.api.MediaState;
import com.dallevex.sdk.live.video.media.media.MediaConfig;
import com.dallevex.sdk.live.video.media.media.videoView.PlayerContainer;
import com.dallevex.sdk.live.video.media.media.videoView.VideoPlayer;

public class MediaModule implements IMediaModule{
    private static final String TAG = "IMediaModule";
    private MediaConfig mMediaConfig;
    private MediaVideoAction mMediaVideoAction;
    private VideoManager mVideoManager;
    private static volatile MediaModule mInstance;
    private IMediaModuleListener mMediaModuleListener;
    /**
     * Starts as an AudioState built from 202 and stays so until the first onAudioStateChanged call
     * replaces it.
     */
    private MediaState.AudioState mAudioState = new MediaState.AudioState(202);

    static {
        OMXConfig.init(BaseApp.gContext);
        OMXConfig.setUseOffScreenDecoder(false);
    }

    private MediaModule() {
        init();
    }

    /**
     * Double-checked locking: the volatile field makes a fully constructed instance visible to
     * other threads, and the second null check inside the lock keeps two racing callers from
     * building two modules.
     */
    public static MediaModule getInstance() {
        if (mInstance == null) {
            synchronized (MediaModule.class) {
                if (mInstance == null) {
                    mInstance = new MediaModule();
                }
            }
        }
        return mInstance;
    }

    public MediaState.AudioState getAudioState() {
        return mAudioState;
    }

    private void init() {
        // The config is created first because both the video action and the video manager take it
        // in their constructors; the manager also receives this module.
        mMediaConfig = new MediaConfig();
        mMediaVideoAction = new MediaVideoAction(mMediaConfig);
        mVideoManager = new VideoManager(this, mMediaVideoAction, mMediaConfig);
        // Config init runs only after all three objects are wired; an exception is logged and
        // passed to ArkUtils.crashIfDebug instead of propagating, so the constructor still
        // completes.
        try {
            mMediaConfig.init();
        } catch (Exception e) {
            KLog.error(TAG, e);
            ArkUtils.crashIfDebug(TAG, "mMediaConfig.init crashed!!!");
        }
    }

    @Override
    public IMediaVideoAction getMediaVideoAction() {
        return mMediaVideoAction;
    }

    @Override
    public IVideoInfo getVideoInfo() {
        return mVideoManager.getVideoInfo();
    }

    @Override
    public IMediaConfig getMediaConfig() {
        return mMediaConfig;
    }

    @Override
    public IVideoPlayer createVideoPlayer() {
        // Each call returns a new player, but all of them share the module's one config and video
        // manager.
        return new VideoPlayer(mMediaConfig,mVideoManager);
    }

    @Override
    public ViewGroup createPlayerContainer(Context context, boolean isTextureView) {
        return new PlayerContainer(context, isTextureView);
    }

    @Override
    public void onAudioStateChanged(MediaState.AudioState audioState) {
        // The state is stored before notifying, so getAudioState already returns the new value
        // inside the listener callback; with no listener set, the state is only stored.
        mAudioState = audioState;
        if (mMediaModuleListener != null) {
            mMediaModuleListener.onAudioStateChanged(mAudioState);
        }
    }

    @Override
    public void setMediaModuleListener(IMediaModuleListener mediaModuleListener) {
        // Only one listener is held: a later call replaces the earlier one, and null stops
        // forwarding.
        mMediaModuleListener = mediaModuleListener;
    }
}
