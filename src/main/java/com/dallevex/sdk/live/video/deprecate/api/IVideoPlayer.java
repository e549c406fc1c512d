/*
 * Declares the contract of a video player that plays a VideoUri source inside a caller-supplied
 * ViewGroup, can detach that container, back it up and reuse it, switches decoders and reports the
 * decoded size. The ScaleType values are the display modes that MediaStrategy hands back.
 */
package com.dallevex.sdk.live.video.deprecate.api;

import com.dallevex.sdk.live.video.media.api.VideoUri;
import android.graphics.Bitmap;
import android.view.ViewGroup;

public interface IVideoPlayer extends IPlayerController {

    enum ScaleType {
        Fit,
        Overspread,     // 铺满全屏
        Original,       // 默认G卡的形式，1px 对应 1px
        ClipOverspread,
        Clip4X3,
        Clip16X9,
        ;
    }

    interface CaptureFrameCallback {
        void onCaptureFrame(Bitmap bitmap);
    }


    void setVideoUri(VideoUri uri);
    VideoUri getVideoUri();
    void setPlayerContainer(ViewGroup parent);
    void removePlayerContainer(ViewGroup parent);

    @Override
    long getVideoRenderPts(long mark);

    void reuseBackupPlayerContainer();
    void removeAndBackupPlayerContainer();
    void stopAndRemovePlayerContainer();


    /**
     * 通知播放器，媒体策略有更新
     */
    void updateFromMediaStrategy();

    void switchDecoderByUser(boolean isOpenHardDecoder);

    int getVideoWidth();

    int getVideoHeight();
}
