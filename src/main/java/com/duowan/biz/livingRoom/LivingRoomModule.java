/*
 * Live-room service that records a watch-history entry after the viewer has stayed eight seconds
 * on a live channel, and restores the user's saved bitrate when another fragment opens.
 * addHistoryFeature captures the current start-of-live notice into one shared Runnable and
 * schedules it, and cancelWatchHistoryTask removes it before it fires. When the task runs, it
 * writes history only if the presenter is still the one it captured.
 */
package com.duowan.biz.livingRoom;

import com.duowan.HUYA.BeginLiveNotice;
import com.duowan.ark.util.KLog;
import com.duowan.base.utils.PreferenceUtils;
import com.duowan.biz.live.ILiveHistoryModule;
import com.duowan.biz.tab.ITabModule;
import com.duowan.kiwi.live.multiline.cache.MultiRateDataCache;
import com.duowan.kiwi.liveinfo.api.ILiveInfo;
import com.duowan.kiwi.liveinfo.api.ILiveInfoModule;
import com.duowan.lang.utils.TaskExecutor;
import com.dallevex.oak.componentkit.service.AbsXService;
import com.dallevex.oak.componentkit.service.ServiceCenter;

public class LivingRoomModule extends AbsXService implements ILivingRoomModule {

    private static final String TAG = "LivingRoomModule";
    /**
     * One reused instance, so removeCallbacks can find and drop whatever run is still pending.
     */
    private AddWatchHistoryTask mAddWatchHistoryTask = new AddWatchHistoryTask();

    /**
     * 开启添加观看历史记录的任务,8秒后如果没中断任务取消则触发添加记录
     */
    @Override
    public void addHistoryFeature() {
        // Cancelling first keeps at most one pending run queued, so the eight-second count
        // restarts on each call.
        cancelWatchHistoryTask();
        ILiveInfo liveInfo = getLiveInfo();
        if (null == liveInfo || !liveInfo.isLiving()) {
            return;
        }

        if (null != liveInfo.getTNotice() && liveInfo.getTNotice().getLPresenterUid() != 0) {
            mAddWatchHistoryTask.mBeginLiveNotice = getLiveInfo().getTNotice();
        }
        TaskExecutor.postDelayed(mAddWatchHistoryTask, 8000);
    }

    private ILiveInfo getLiveInfo() {
        return ServiceCenter.getService(ILiveInfoModule.class).getLiveInfo();
    }


    /**
     * 取消添加观看记录的任务
     */
    @Override
    public void cancelWatchHistoryTask() {
        TaskExecutor.removeCallbacks(mAddWatchHistoryTask);
    }


    /**
     * 进入其他fragment,恢复用户原有设置的码率
     */
    @Override
    public void onEnterOtherFragment() {
        MultiRateDataCache.getInstance().setBitrate(PreferenceUtils.getOldUserSettingRate());
    }

    private static class AddWatchHistoryTask implements Runnable {
        BeginLiveNotice mBeginLiveNotice;

        @Override
        public void run() {

            // Example: a notice is captured for presenter 100; if the room still shows presenter
            // 100 after the delay, history and the tab count are recorded, otherwise the error is
            // logged.
            if (null != mBeginLiveNotice
                    && mBeginLiveNotice.lPresenterUid == ServiceCenter.getService(ILiveInfoModule.class).
                    getLiveInfo().getPresenterUid()) {
                KLog.debug(TAG, "添加历史记录 notice " + mBeginLiveNotice.toString());
                //延迟8s后,添加观看历史
                ServiceCenter.getService(ILiveHistoryModule.class).addWatchHistory(mBeginLiveNotice);
                ServiceCenter.getService(ITabModule.class).recordTabPresenterCount();
            } else {
                KLog.error(TAG, "null == notice ");
            }
        }
    }


}
