/*
 * A software-rendered video view that puts an ExoRenderViewDelegate behind the OkPlayer interface:
 * every playback, query and listener call is forwarded to the delegate, while the view itself only
 * follows the surface lifecycle. When the surface is created, the holder is stored and the
 * delegate is told about it. When the surface is destroyed, the holder is cleared and the delegate
 * is notified. Frames given to setOutputBuffer are passed to the superclass only while a surface
 * exists, and are released otherwise. Detaching from the window releases the delegate and
 * unregisters the surface callback.
 */
package com.dallevex.okplayer.widget;

import android.content.Context;
import android.view.SurfaceHolder;

import com.dallevex.okplayer.IAllowCallbackDecodedAudioData;
import com.dallevex.okplayer.OkPlayer;
import com.dallevex.okplayer.PLog;
import com.dallevex.okplayer.exo.ffmpeg.FfmpegSurfaceView;
import com.dallevex.okplayer.exo.ffmpeg.FfmpegVideoOutputBuffer;

import java.util.List;
import java.util.Map;

public class ExoSoftRenderView extends FfmpegSurfaceView implements OkPlayer, IAllowCallbackDecodedAudioData {

    private static final String TAG = "ExoSoftRenderView";

    /**
     * Non-null only between surfaceCreated and surfaceDestroyed; setOutputBuffer uses it to decide
     * whether a frame can be drawn at all.
     */
    private SurfaceHolder mSurfaceHolder;
    private ExoRenderViewDelegate mDelegate;

    private SurfaceHolder.Callback mSurfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            PLog.e(TAG, "surfaceCreated " + ExoSoftRenderView.this.hashCode());
            mSurfaceHolder = holder;
            // The holder is stored before the delegate is notified, so any frame pushed during or
            // after this call already passes the setOutputBuffer check.
            mDelegate.onSurfaceCreated(ExoSoftRenderView.this);
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            PLog.e(TAG, "surfaceChanged " + ExoSoftRenderView.this.hashCode());
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            PLog.e(TAG, "surfaceDestroyed " + ExoSoftRenderView.this.hashCode());
            mSurfaceHolder = null;
            // The holder is cleared first, so frames arriving while the delegate tears down are
            // released rather than drawn.
            mDelegate.onSurfaceDestroyed();
        }
    };

    public ExoSoftRenderView(Context context, boolean allowCallbackDecodedAudioData) {
        super(context);
        // The delegate is built before the surface callback is registered, so the callback never
        // finds it null.
        mDelegate = new ExoRenderViewDelegate(getContext(), this, 1, allowCallbackDecodedAudioData);
        getHolder().addCallback(mSurfaceCallback);
    }

    @Override
    public void start(final String playUrl) {
        mDelegate.start(playUrl);
    }

    @Override
    public void stop() {
        mDelegate.stop();
    }

    @Override
    public void pause() {
        mDelegate.pause();
    }

    @Override
    public void resume() {
        mDelegate.resume();
    }

    @Override
    public void release() {
        // release also runs from onDetachedFromWindow, so an explicit release followed by a detach
        // runs this body twice.
        mDelegate.release();
        getHolder().removeCallback(mSurfaceCallback);
    }

    @Override
    public int getDuration() {
        return mDelegate.getDuration();
    }

    @Override
    public int getCurrentPosition() {
        return mDelegate.getCurrentPosition();
    }

    @Override
    public void seekTo(int mseconds) {
        mDelegate.seekTo(mseconds);
    }

    @Override
    public void setVolume(float volume) {
        mDelegate.setVolume(volume);
    }

    @Override
    public boolean isPlaying() {
        return mDelegate.isPlaying();
    }

    @Override
    public void setOnInfoListener(OnInfoListener onInfoListener) {
        mDelegate.setOnInfoListener(onInfoListener);
    }

    @Override
    public void setOnErrorListener(OnErrorListener onErrorListener) {
        mDelegate.setOnErrorListener(onErrorListener);
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener onVideoSizeChangedListener) {
        mDelegate.setOnVideoSizeChangedListener(onVideoSizeChangedListener);
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener onCompletionListener) {
        mDelegate.setOnCompletionListener(onCompletionListener);
    }

    @Override
    public void setOnHandleDecodedAudioDataListener(OnHandleDecodedAudioDataListener listener) {
        mDelegate.setOnHandleDecodedAudioDataListener(listener);
    }

    @Override
    public int getPlayerType() {
        return mDelegate.getPlayerType();
    }

    @Override
    public void setDomain2IpMap(Map<String, List<String>> domain2IpMap) {
        mDelegate.setDomain2IpMap(domain2IpMap);
    }

    @Override
    public void setOutputBuffer(FfmpegVideoOutputBuffer outputBuffer) {
        // With no surface the buffer is not handed to the superclass but released here instead of
        // being kept; a null buffer with no surface is ignored, while any buffer, null included,
        // goes to the superclass when a surface exists.
        if (mSurfaceHolder != null) {
            super.setOutputBuffer(outputBuffer);
        } else if (outputBuffer != null) {
            outputBuffer.release();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        PLog.e(this , TAG + " onDetachedFromWindow");
        release();
        super.onDetachedFromWindow();
    }

    @Override
    public void allowCallbackDecodedAudioData(boolean allow) {
        mDelegate.allowCallbackDecodedAudioData(allow);
    }
}
