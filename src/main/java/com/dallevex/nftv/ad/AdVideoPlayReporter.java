/*
 * Reports an ad video's playback to the ad module: start, finish, interruption with the current
 * position, and progress milestones. While tracking is on, a task posted through TaskExecutor
 * reads the position from the provider once a second. It walks a four-stage machine over the 25%,
 * 50%, 75% and 90% points and sends one conversion report per stage. Each of the three report
 * methods first cancels that task.
 */
package com.dallevex.nftv.ad;

import android.support.annotation.NonNull;

import com.duowan.AdxServer.Ad;
import com.duowan.ark.util.KLog;
import com.dallevex.nftv.ad.api.IAdModule;
import com.dallevex.nftv.util.lang.utils.TaskExecutor;

import com.dallevex.oak.componentkit.service.ServiceCenter;

/**
 * @description: 处理视频播放的上报
 */
public class AdVideoPlayReporter {

    public final Ad ad;
    public final IVideoPositionProvider positionProvider;
    public final long durationMs;//视频播放最长时间。单位毫秒

    public final float quarterPoint;
    public final float halfPoint;
    public final float threeQuarterPoint;
    public final float ninetyPercentPoint;

    public AdVideoPlayReporter(@NonNull Ad ad,
                               @NonNull IVideoPositionProvider positionProvider,
                               long duration) {
        this.ad = ad;
        this.positionProvider = positionProvider;
        // A duration of zero or less falls back to the ad's own videoDuration, so callers can pass
        // 0.
        durationMs = duration > 0 ? duration : ad.videoDuration;
        // 播放位置上报距离占比
        quarterPoint = durationMs * 0.25f;
        // With durationMs 20000, the points are 5000, 10000, 15000 and 18000 ms.
        halfPoint = durationMs * 0.5f;
        threeQuarterPoint = durationMs * 0.75f;
        ninetyPercentPoint = durationMs * 0.9f;
        // 默认从25%开始判断上报
        stage = 1;
    }

    /**
     * 开始通知运营
     */
    public void reportStart() {
        KLog.debug("AdVideoPlayReporter", "startPlayVideoAd:%s", durationMs);
        stopTracking();
        // 开始播放
        ServiceCenter.getService(IAdModule.class).startPlayVideoAd(ad);
    }

    /**
     * 结束上报播放结束
     */
    public void reportFinish() {
        KLog.debug("AdVideoPlayReporter", "finishPlayVideoAd:%s", durationMs);
        stopTracking();
        // 播放结束
        ServiceCenter.getService(IAdModule.class).finishPlayVideoAd(ad, durationMs);
    }

    public void reportBreak() {
        KLog.debug("AdVideoPlayReporter", "breakPlayVideoAd:%s", durationMs);
        stopTracking();
        // Reads the position from the provider at call time, so the report carries wherever
        // playback stood when this was called.
        ServiceCenter.getService(IAdModule.class).breakPlayVideoAd(ad, positionProvider.getPosition(), durationMs);
    }

    /**
     * 定时检查上报的逻辑
     */
    //计时器检查上报相关属性
    public int stage;
    /**
     * Re-posts itself one second after each check, so it keeps running until stopTracking removes
     * it.
     */
    public final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            checkProgressStage();
            TaskExecutor.postDelayed(progressTask, 1000L);
        }
    };

    /**
     * 开始播放时启动视频播放监控
     */
    public void startTracking() {
        // Removing any pending run first keeps only one chain alive if this is called twice. Stage
        // is not reset, so milestones continue from where they stopped.
        stopTracking();
        TaskExecutor.postDelayed(progressTask, 0);
    }

    public void stopTracking() {
        TaskExecutor.removeTask(progressTask);
    }

    /**
     * 检查是否达到上报点
     */
    public final void checkProgressStage() {
        long position = positionProvider.getPosition();

       // Trace with durationMs 20000: stage 1 reports only for a position from 5000 to 10000 and
       // then moves to stage 2. Positions of at least 10000, 15000 and 18000 then report once
       // each. After the 90% report the stage returns to 1, so a replay can report again. Each
       // check advances at most one stage.
       switch (stage) {
           case 1:
              if(position >= quarterPoint && position <= halfPoint) {
                  // 点击播放视频到 25% ~ 50% 位置上报
                  ServiceCenter.getService(IAdModule.class).conversionVideoAd(ad, position, durationMs);
                  stage = 2;
              }
               break;
           case 2:
              if(position >= halfPoint) {
                  // 点击播放视频50% 上报
                  ServiceCenter.getService(IAdModule.class).conversionVideoAd(ad, position, durationMs);
                  stage = 3;
              }
               break;
           case 3:
              if(position >= threeQuarterPoint) {
                  // 点击播放视频75% 上报
                  ServiceCenter.getService(IAdModule.class).conversionVideoAd(ad, position, durationMs);
                  stage = 4;
              }
               break;
           case 4:
              if(position >= ninetyPercentPoint) {
                  // 点击播放视频90% 上报
                  ServiceCenter.getService(IAdModule.class).conversionVideoAd(ad, position, durationMs);
                  stage = 1; // 重排
              }
               break;
       }

    }

    public interface IVideoPositionProvider {
        long getPosition();
    }
}
