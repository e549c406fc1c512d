package com.duowan.kiwi.player;

import android.content.Context;
import android.view.ViewGroup;

import com.dallevex.sdk.api.HYLivePlayerConfig;
import com.dallevex.sdk.live.video.harddecode.HYMVideoLayout;

/**
 * 直播播放器接口
 */
public interface ILivePlayer {

    // #start 直播播放器生命周期

    /**
     * 创建播放器
     */
    void createPlayer();

    /**
     * 开始拉流
     */
    void startPlay(String streamID, HYLivePlayerConfig playerConfig);

    /**
     * 停止拉流
     */
    void stopPlay();

    /**
     * 暂停播放
     */
    void pausePlay();

    /**
     * 恢复播放
     */
    void resumePlay();

    /**
     * 获取播放器id
     * @return
     */
    long getPlayerId();

    /**
     * True while the stream is rendering video.
     */
    boolean isVideoPlaying();

    /**
     * True after pausePlay until resumePlay.
     */
    boolean isVideoPause();

    // #end
    // #start播放器配置项

    /**
     * 设置静音
     */
    void setMute(boolean on);

    /**
     * 是否硬解码
     * @return
     */
    boolean isHardwareDecode();

    /**
     * 切换解码
     * @param hardwareDecode
     */
    boolean switchDecoder(boolean hardwareDecode);

    /**
     * 更新当前的解码类型
     */
    boolean updateDecodeType();

    /**
     * 切换画面填充模式
     * @param mScaleMode
     */
    void switchScaleMode(@LivePlayerConstant.PlayerScaleMode int mScaleMode);

    /**
     * 截图
     * @param width
     * @param height
     * @param callback
     */
    void captureFrame(int width, int height,  ICaptureFrameCallback callback);

    /**
     * Passes a start time from the caller's business flow to the player.
     */
    void setBusinessBeginTime(long beginTime);
    // #end


    // #start播放器渲染视图

    /**
     * 创建渲染视图
     * @param context
     * @param hyMVideoLayout
     */
    void createVideoView(Context context,  HYMVideoLayout hyMVideoLayout);

    /**
     * 添加播放器到渲染视图
     */
    void attachVideoPlayer();

    /**
     * 从渲染视图移除播放器
     * @param isBackPlay 是否后台播放
     */
    void detachVideoPlayer(boolean isBackPlay);

    /**
     * 释放渲染试图播放器
     */
    void releaseVideoPlayer();

    /**
     * 销毁渲染视图
     * @param lightParent 渲染视图的父View
     */
    void destroyVideoView(ViewGroup lightParent);

    // #end
    // #start播放器生命周期监听回调

    /**
     * 添加监听
     * @param listener
     */
    void addLivePlayerStateChangedListener(ILivePlayerStateChangedListener listener);

    /**
     * 移除监听
     * @param listener
     */
    void releaseLivePlayerStateChangedListener(ILivePlayerStateChangedListener listener);

    /**
     * 更新用户token
     * @param token token 用户信息
     */
    void updateToken(String token);

    /**
     * 播放中途新创建播放器（原有播放器未销毁新创建一个播放器）
     */
    void onPlayerCreated();
    // #end
}
