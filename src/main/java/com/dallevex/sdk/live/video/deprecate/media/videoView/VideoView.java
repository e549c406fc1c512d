/*
 * VideoView implements IVideoView without any behaviour. Every void method is empty, and the
 * getters return null, 0, false or a loading play state whatever was called before. Nothing is
 * stored between calls, so setters, lifecycle callbacks and start, pause or stop leave no trace.
 * Callers must cope with a null view and a null render agent.
 */
package com.dallevex.sdk.live.video.deprecate.media.videoView;

import com.dallevex.sdk.live.video.media.media.videoView.IRenderListener;
import android.view.View;

import com.dallevex.sdk.live.video.media.api.IPlayListener;
import com.dallevex.sdk.live.video.deprecate.api.IVideoPlayer;
import com.dallevex.sdk.live.video.media.api.MediaState;
import com.dallevex.sdk.live.video.deprecate.media.proxy.RenderAgent;

public class VideoView implements IVideoView {

    @Override
    public void enableHardwareDecode(boolean useHardDecode) {

    }

    @Override
    public void init(boolean hardwareDecode) {

    }

    @Override
    public void setVideoScaleType(IVideoPlayer.ScaleType type) {

    }

    @Override
    public void setRenderType(int type) {

    }

    @Override
    public void setVideoRotate(float angle) {

    }

    @Override
    public void setRotate(float angle, float screenX, float screenY) {

    }

    @Override
    public void setVideoOffset(int left, int top, int right, int bottom) {

    }

    @Override
    public void captureFrame(int preferredWidth, int preferredHeight, IVideoPlayer.CaptureFrameCallback callback) {

    }

    @Override
    public void setRenderListener(IRenderListener listener) {

    }

    @Override
    public void setLifeCycleCallback(RenderAgent.LifeCycleCallback callback) {

    }

    @Override
    public void setVideoStyle(long videoStyle) {

    }

    @Override
    public View getRealView() {
        // Returns null, so any caller that attaches this view to a layout or measures it must
        // check for null first.
        return null;
    }

    @Override
    public void onViewLifeCreate() {

    }

    @Override
    public void onViewLifePause() {

    }

    @Override
    public void setParentSize(int width, int height) {

    }

    @Override
    public void setScale(float scale) {

    }

    @Override
    public void stop() {

    }

    @Override
    public void start() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void onViewLifeStop() {

    }

    @Override
    public void onViewLifeResume() {

    }

    @Override
    public void setOnPlayStateChangedListener(IPlayListener listener) {

    }


    @Override
    public View getView() {
        return null;
    }

    @Override
    public int getVideoWidth() {
        // Returns 0 for the width, and getViedoHeight returns 0 for the height, so aspect-ratio
        // math done on these values would divide by zero.
        return 0;
    }

    @Override
    public long getVideoRenderPts(long mark) {
        // The mark argument is ignored and 0 is always returned, so no presentation time can be
        // derived from this view.
        return 0;
    }

    @Override
    public int getViedoHeight() {
        return 0;
    }

    @Override
    public void onViewLifeRelease() {

    }

    @Override
    public void release() {

    }

    @Override
    public RenderAgent getRenderAgent() {
        // Returns null, so code that chains straight onto the result, such as
        // getRenderAgent().release(), throws a NullPointerException here.
        return null;
    }

    @Override
    public void setUseDoubleScreen(boolean useDoubleScreen) {

    }

    @Override
    public void setUseAsteroid(boolean useAsteroid) {

    }

    /**
     * Always reports not playing, and getMediaPlayState always gives a state built from PLAY_LOADING,
     * whatever start, pause or stop were called.
     */
    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public void switchRenderType(int renderType) {

    }


    @Override
    public MediaState.PlayState getMediaPlayState() {
        // Builds a new PlayState object on each call, so two results never compare equal by
        // reference.
        return new MediaState.PlayState(MediaState.PlayState.PLAY_LOADING);
    }


    @Override
    public void switchHardwareDecode(boolean useHardDecode, boolean force) {

    }

    @Override
    public void setPortrait(boolean isH) {
        
    }

    @Override
    public boolean needConsumeFrame() {
        // Always returns false, so a caller that asks before calling consumeFrame never reaches
        // that empty method.
        return false;
    }

    @Override
    public void consumeFrame() {

    }
}
