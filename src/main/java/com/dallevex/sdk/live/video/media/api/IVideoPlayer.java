/*
 * Full player contract: IPlayerController plus a VideoUri source, video dimensions, a host
 * ViewGroup container that can be detached, backed up and reused, and a refresh of all settings
 * from the current MediaStrategy.
 */
package com.dallevex.sdk.live.video.media.api;

import android.graphics.Bitmap;
import android.view.ViewGroup;

public interface IVideoPlayer extends IPlayerController {

    /**
     * Scale modes answered by MediaStrategy; MediaStrategyHelper maps integer display styles only
     * onto Fit, Overspread and ClipOverspread, so Original never comes from there.
     */
    enum ScaleType {
        Fit,
        Overspread,
        Original,
        ClipOverspread, // 裁剪后尽量铺满
    }

    int getVideoHeight();
    int getVideoWidth();
    void setVideoUri(VideoUri uri);
    VideoUri getVideoUri();

    /**
     * 预先设置PlayerContainer
     */
    void setPlayerContainer(ViewGroup container);
    /**
     * 将播放器控件移出VideoPlayer，备份后续重用
     */
    void removeAndBackupPlayerContainer();
    /**
     * 将播放器控件移除出VideoPlayer
     */
    void removePlayerContainer(ViewGroup parent);
    /**
     * 重用移除出去的播放器控件
     */
    void reuseBackupPlayerContainer();
    /**
     * 停止播放，将播放器控件移除出VideoPlayer
     */
    void stopAndRemovePlayerContainer();
    /**
     * 根据MediaStrategy的信息，刷新全部配置
     */
    void updateFromMediaStrategy();
    void switchDecoderByUser(boolean exchangeRenderView);

    interface CaptureFrameCallback {
        void onCaptureFrame(Bitmap bitmap);
    }
}
