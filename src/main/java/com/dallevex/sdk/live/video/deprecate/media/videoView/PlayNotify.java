package com.dallevex.sdk.live.video.deprecate.media.videoView;

import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.deprecate.OMXAgent;
import com.dallevex.sdk.live.video.deprecate.OMXConstant;
import com.dallevex.sdk.live.video.media.api.IPlayListener;
import com.dallevex.sdk.live.video.media.api.MediaState;
import com.dallevex.sdk.live.video.deprecate.media.decoder.Decoder;

/**
 * Bridges decoder callbacks into one shared PlayState object and forwards each change to the
 * optional listener. Every state change reuses the same PlayState instance rather than creating a
 * new one.
 */
public class PlayNotify implements Decoder.DecoderCallback {
    public final String TAG = "[KWMediaModule]Decoder";
    public final MediaState.PlayState mPlayState;
    public IPlayListener mPlayListener;

    public PlayNotify() {
        // Starts in state 103, the same value written by close, open, stop and unlink.
        mPlayState = new MediaState.PlayState(103);
    }

    public MediaState.PlayState getPlayState() {
        return mPlayState;
    }

    public boolean isPlaying() {
        return this.mPlayState.state == 101;
    }

    @Override
    public void onDecoderClose() {
        setPlayState(103);
    }

    @Override
    public void onDecoderLink() {
    }

    @Override
    public void onDecoderOpen(int type, int codec) {
        setPlayState(103);
    }

    @Override
    public void onDecoderStart(int codec, boolean prePlay) {
        if (codec == OMXConstant.MEDIA_CODEC_H265 && prePlay) {
            setPlayState(108);
        }

        setPlayState(101);
        this.onVideoSizeChanged(OMXAgent.getWidth(), OMXAgent.getHeight());
    }

    @Override
    public void onDecoderStop() {
        setPlayState(103);
    }

    @Override
    public void onDecoderUnlink() {
        setPlayState(103);
    }

    @Override
    public void onHardDecoderCloseError() {
        this.setPlayState(106);
    }

    @Override
    public void onHardDecoderError(int errorType, int codec, boolean hardDecode) {
        // For this codec, an errorType of 0 or 1 adds a notification before the hardDecode branch
        // below, so the listener can receive two states in a row. Any other errorType adds nothing
        // here.
        if (codec == OMXConstant.MEDIA_CODEC_H265) {
            if (errorType == 0) {
                this.setPlayState(109);
            } else if (errorType == 1) {
                this.setPlayState(110);
            }
        }

        if (hardDecode) {
            if (codec == OMXConstant.MEDIA_CODEC_H265) {
                this.setPlayState(107);
            }
            else {
                this.setPlayState(104);
            }

        }
        else {
            this.setPlayState(105);
        }
    }

    @Override
    public void onHardDecoderSlow() {
        this.setPlayState(111);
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

    public void setPlayState(int state) {
        // The state is updated even when no listener is attached, so isPlaying and getPlayState
        // stay correct without one.
        this.mPlayState.state = state;
        if (this.mPlayListener != null) {
            this.mPlayListener.onPlayStateChanged(this.mPlayState);
        }
    }

}
