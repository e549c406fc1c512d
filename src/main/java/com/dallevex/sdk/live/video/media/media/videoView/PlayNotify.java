/*
 * Turns decoder callbacks into numeric play-state codes and passes each change, along with video
 * size changes, to an optional IPlayListener. One PlayState object is changed in place and sent
 * again on every update, so a listener that keeps it will see later values. Open, unlink, close
 * and stop reset the state to 103, which is also the starting state. Start sets 101, which
 * isPlaying treats as playing. Hardware-decoder errors choose their codes from the stage, the
 * codec type and whether decoding falls back to software.
 */
package com.dallevex.sdk.live.video.media.media.videoView;

import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.media.OMXAgent;
import com.dallevex.sdk.live.video.media.api.IPlayListener;
import com.dallevex.sdk.live.video.media.api.MediaState;
import com.dallevex.sdk.live.video.media.media.decoder.Decoder;

public class PlayNotify implements Decoder.DecoderCallback {

    private final String TAG = "[KWMediaModule]Decoder";

    /**
     * getPlayState returns this same instance rather than a copy, so callers observe every later
     * state change through it.
     */
    private final MediaState.PlayState mPlayState;
    private  IPlayListener mPlayListener;

    public PlayNotify() {
        mPlayState = new MediaState.PlayState(103);
    }

    public void setPlayListener(IPlayListener listener) {
        mPlayListener = listener;
    }

    /**
     * The state is stored and the listener called on every call, even when the value has not
     * changed; with no listener the change is only logged.
     */
    public void setPlayState(int state) {
        mPlayState.state = state;
        if(mPlayListener != null) {
            mPlayListener.onPlayStateChanged(mPlayState);
        } else {
			YCLog.info(TAG,  "PlayNotify listener==null setPlayState state:"+state);
		}
    }

    public void onVideoSizeChanged(int width,int height) {
        YCLog.info(TAG,  "PlayNotify onVideoSizeChanged w:"+width+" h:"+height+" listener:"+mPlayListener);
        if(mPlayListener != null) {
            mPlayListener.onVideoSizeChanged(width, height);
        }
    }

    public MediaState.PlayState getPlayState() {
        return mPlayState;
    }

    public boolean isPlaying() {
        return mPlayState.state == 101;
    }

    @Override
    public void onDecoderOpen(int width, int height) {
        setPlayState(103);
    }

    @Override
    public void onDecoderLink() {
    }

    @Override
    public void onDecoderUnlink() {
        setPlayState(103);
    }

    @Override
    public void onDecoderStart(int codecType, boolean cast2Software) {
        // For this codec type with a software fallback, listeners get two notifications in order:
        // 108, then 101.
        if (codecType == 1668703592 && cast2Software) {
            setPlayState(108);
        }

        setPlayState(101);
        // The size comes from OMXAgent's static getters, not from the decoder callback's
        // arguments.
        onVideoSizeChanged(OMXAgent.getWidth(), OMXAgent.getHeight());
    }

    @Override
    public void onDecoderClose() {
        setPlayState(103);
    }

    @Override
    public void onDecoderStop() {
        setPlayState(103);
    }

    @Override
    public void onHardDecoderError(int stage, int codecType, boolean cast2Software) {
        YCLog.info(TAG,  "PlayNotify onHardDecoderError stage:"+stage+" codeType:"+codecType+" needChangeDecoder:"+cast2Software);
        if (codecType == 1668703592) {
            if (stage == 0) {
                setPlayState(109);
            } else if (stage == 1) {
                setPlayState(110);
            }
        }

        if (cast2Software) {
            if (codecType == 1668703592) {
                setPlayState(107);
            } else {
                setPlayState(104);
            }
        } else {
            setPlayState(105);
        }
    }

    @Override
    public void onHardDecoderTemporaryError() {

    }

    @Override
    public void onHardDecoderCloseError() {
        setPlayState(106);
    }

    @Override
    public void onHardDecoderSlow() {
        setPlayState(111);
    }

}
