/*
 * A SurfaceView that also acts as an OkPlayer: each player call shown here is forwarded unchanged
 * to an ExoRenderViewDelegate, and the view's only own work is feeding that delegate its surface.
 * A SurfaceHolder callback registered at construction passes the Surface to the delegate when it
 * is created and signals it when it is destroyed. Calling release, directly or through window
 * detachment, releases the delegate and unregisters that callback.
 */
package com.dallevex.okplayer.widget;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dallevex.okplayer.IAllowCallbackDecodedAudioData;
import com.dallevex.okplayer.OkPlayer;
import com.dallevex.okplayer.PLog;

import java.util.List;
import java.util.Map;

public class ExoHardRenderView extends SurfaceView implements OkPlayer, IAllowCallbackDecodedAudioData {
    private static final String TAG = "ExoHardRenderView";

    /**
     * Holds all playback state. It is assigned once in the constructor before the callback is
     * added, so surface callbacks always find it set.
     */
    private ExoRenderViewDelegate mDelegate;
    private SurfaceHolder.Callback mSurfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            PLog.e("ExoHardRenderView", "surfaceCreated " + ExoHardRenderView.this.hashCode());
            // Without this hand-off the delegate has no Surface to draw video on.
            mDelegate.onSurfaceCreated(holder.getSurface());
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // Size changes are only logged, not forwarded to the delegate.
            PLog.e("ExoHardRenderView", "surfaceChanged " + ExoHardRenderView.this.hashCode());
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            PLog.e("ExoHardRenderView", "surfaceDestroyed " + ExoHardRenderView.this.hashCode());
            // Lets the delegate stop using the Surface, which the holder invalidates once this
            // callback returns.
            mDelegate.onSurfaceDestroyed();
        }
    };

    public ExoHardRenderView(Context context, boolean needDecodeAudio) {
        super(context);
        // Passes this view and the caller's needDecodeAudio flag to the delegate, which decides
        // whether decoded audio can be produced at all.
        mDelegate = new ExoRenderViewDelegate(getContext(), this, 0, needDecodeAudio);
        getHolder().addCallback(mSurfaceCallback);
    }

    @Override
    public void start(String url) {
        mDelegate.start(url);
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
        mDelegate.release();
        // Removed after the delegate is released, so later surface events no longer reach a
        // released delegate.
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
    public void seekTo(int pos) {
        mDelegate.seekTo(pos);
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
    public void setOnInfoListener(OnInfoListener listener) {
        mDelegate.setOnInfoListener(listener);
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        mDelegate.setOnErrorListener(listener);
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        mDelegate.setOnVideoSizeChangedListener(listener);
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        mDelegate.setOnCompletionListener(listener);
    }

    @Override
    public void setOnHandleDecodedAudioDataListener(OnHandleDecodedAudioDataListener listener) {
        // Decoded audio goes to this listener only while allowCallbackDecodedAudioData has enabled
        // it.
        mDelegate.setOnHandleDecodedAudioDataListener(listener);
    }

    @Override
    public void allowCallbackDecodedAudioData(boolean allow) {
        mDelegate.allowCallbackDecodedAudioData(allow);
    }

    @Override
    public int getPlayerType() {
        return mDelegate.getPlayerType();
    }

    @Override
    public void setDomain2IpMap(Map<String, List<String>> map) {
        mDelegate.setDomain2IpMap(map);
    }

    @Override
    protected void onDetachedFromWindow() {
    	PLog.e(this, "ExoHardRenderView onDetachedFromWindow");
        // Detaching from the window tears down playback. release runs before the superclass
        // detach.
        release();
        super.onDetachedFromWindow();
    }

}
