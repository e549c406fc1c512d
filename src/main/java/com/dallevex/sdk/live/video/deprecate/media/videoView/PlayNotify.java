/*
 * Turns decoder lifecycle and hardware-decoder error callbacks into codes on one shared
 * MediaState.PlayState, and forwards each change to an optional IPlayListener. Every state change
 * goes through setPlayState, which overwrites the code in place and then notifies the listener, so
 * a listener attached later sees only later changes. Close, open, stop and unlink all fall back to
 * PLAY_LOADING. Start reports playback begin and then pushes the current video size from OMXAgent.
 */
package com.dallevex.sdk.live.video.deprecate.media.videoView;

import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.deprecate.OMXAgent;
import com.dallevex.sdk.live.video.deprecate.OMXConstant;
import com.dallevex.sdk.live.video.media.api.IPlayListener;
import com.dallevex.sdk.live.video.media.api.MediaState;
import com.dallevex.sdk.live.video.deprecate.media.decoder.Decoder;

public class PlayNotify implements Decoder.DecoderCallback {
    public final String TAG = "[KWMediaModule]Decoder";
    /**
     * Created once and mutated by setPlayState. The same instance is passed on every listener
     * call, so a held reference shows later states too.
     */
    public final MediaState.PlayState mPlayState;
    public IPlayListener mPlayListener;

    public PlayNotify() {
        // Starts in PLAY_LOADING, the same state written by close, open, stop and unlink.
        mPlayState = new MediaState.PlayState(MediaState.PlayState.PLAY_LOADING);
    }

    public MediaState.PlayState getPlayState() {
        return mPlayState;
    }

    public boolean isPlaying() {
        return this.mPlayState.state == 101;
    }

    @Override
    public void onDecoderClose() {
        setPlayState(MediaState.PlayState.PLAY_LOADING);
    }

    @Override
    public void onDecoderLink() {
    }

    @Override
    public void onDecoderOpen(int type, int codec) {
        setPlayState(MediaState.PlayState.PLAY_LOADING);
    }

    @Override
    public void onDecoderStart(int codec, boolean prePlay) {
        if (codec == OMXConstant.MEDIA_CODEC_H265 && prePlay) {
            setPlayState(MediaState.PlayState.PLAY_BEGIN_HARDHEVC);
        }

        setPlayState(MediaState.PlayState.PLAY_BEGIN);
        this.onVideoSizeChanged(OMXAgent.getWidth(), OMXAgent.getHeight());
    }

    @Override
    public void onDecoderStop() {
        setPlayState(MediaState.PlayState.PLAY_LOADING);
    }

    @Override
    public void onDecoderUnlink() {
        setPlayState(MediaState.PlayState.PLAY_LOADING);
    }

    @Override
    public void onHardDecoderCloseError() {
        this.setPlayState(MediaState.PlayState.PLAY_ERROR_HARDRELEASE);
    }

    @Override
    public void onHardDecoderError(int errorType, int codec, boolean hardDecode) {
        if (codec == OMXConstant.MEDIA_CODEC_H265) {
            if (errorType == 0) {
                this.setPlayState(MediaState.PlayState.PLAY_ERROR_BEFORE_HARDHEVC);
            } else if (errorType == 1) {
                this.setPlayState(MediaState.PlayState.PLAY_ERROR_AFTER_HARDHEVC);
            }
        }

        if (hardDecode) {
            if (codec == OMXConstant.MEDIA_CODEC_H265) {
                this.setPlayState(MediaState.PlayState.PLAY_ERROR_HARDHEVC);
            }
            else {
                this.setPlayState(MediaState.PlayState.PLAY_ERROR_HARDDECODE);
            }

        }
        else {
            this.setPlayState(MediaState.PlayState.PLAY_ERROR_HARDCLOSE);
        }
    }

    @Override
    public void onHardDecoderSlow() {
        this.setPlayState(MediaState.PlayState.PLAY_ERROR_HARDDEC_SLOW);
    }

    public void onVideoSizeChanged(int w, int h) {
        YCLog.info("[KWMediaModule]Decoder", "PlayNotify onVideoSizeChanged " + "w:" + w + " h:" + h + " listener:" + mPlayListener);
        if (mPlayListener != null) {
            mPlayListener.onVideoSizeChanged(w, h);
        }
    }

    public void setPlayListener(IPlayListener listener) {
        this.mPlayListener = listener;
    }

    /**
     * The code is written before the listener is notified, so the passed object already holds the
     * new value. With no listener, the change is only stored.
     */
    public void setPlayState(int state) {
        this.mPlayState.state = state;
        if (this.mPlayListener != null) {
            this.mPlayListener.onPlayStateChanged(this.mPlayState);
        }
    }

}
