/*
 * Entry point to the media layer: it hands out the video action, config and frame-rate info,
 * builds player containers and players, and exposes the current audio state. Because it extends
 * IMediaModuleListener, an implementation can itself receive audio-state changes alongside one
 * registered listener.
 */
package com.duowan.media.api;

import android.content.Context;
import android.view.ViewGroup;

import com.dallevex.sdk.live.video.media.api.IMediaConfig;
import com.dallevex.sdk.live.video.media.api.IVideoPlayer;
import com.dallevex.sdk.live.video.media.api.MediaState;

public interface IMediaModule extends IMediaModuleListener{
    IMediaVideoAction getMediaVideoAction();
    IMediaConfig getMediaConfig();
    IVideoInfo getVideoInfo();
    ViewGroup createPlayerContainer(Context context, boolean isTextureView);
    IVideoPlayer createVideoPlayer();
    void setMediaModuleListener(IMediaModuleListener mMediaModuleListener);
    MediaState.AudioState getAudioState();
}
