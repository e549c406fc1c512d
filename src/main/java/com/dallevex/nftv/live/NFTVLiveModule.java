/*
 * Keeps the recommendation list shown in the live room, refreshes it every ten minutes, records
 * watch history after a delay, and passes match-data-panel and team-viewport bindings on to two
 * helper objects. Requests go through fetchRecommendList. It sends the replay-list request when
 * RoomModule reports replay parameters, and the regular recommendation request otherwise. Both
 * responses end in buildData, which drops any answer whose id no longer equals mRecommendId, fills
 * the bound list and schedules mRunnable again. mRecommendId and mIsFromLive are the shared state:
 * they decide which responses are kept and which from code (1 when from live, 2 otherwise) the
 * periodic refresh sends.
 */
package com.dallevex.nftv.live;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.BindingHelper;
import app.core.ListSafeOps;
import com.dallevex.oak.componentkit.service.ServiceCenter;

import com.duowan.HUYA.BeginLiveNotice;
import com.duowan.HUYA.GetNFTVPlayPageRcmdListRsp;
import com.duowan.HUYA.GetNFTVPlayPageReplayListRsp;
import com.duowan.HUYA.GetTeamViewPortForAudienceRsp;
import com.duowan.HUYA.NFTVListItem;
import com.duowan.WebMatchData.MatchDataPlayerRoleOption;
import com.duowan.WebMatchData.MatchDataScheduleCurInfo;
import com.duowan.WebMatchData.MatchDataScheduleRealtimePanel;
import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.bind.DependencyProperty;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.http.v2.CacheType;
import com.duowan.ark.util.KLog;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.common.util.PUtil;
import com.dallevex.nftv.live.match.module.MatchDataPanelDataHelper;
import com.dallevex.nftv.live.room.api.INFTVLiveModule;
import com.dallevex.nftv.live.teamvoice.viewmodel.TeamVoiceViewModel;
import com.dallevex.nftv.player.live.api.liveinfo.ILiveInfo;
import com.dallevex.nftv.player.live.api.liveinfo.ILiveInfoModule;
import com.dallevex.nftv.room.RoomModule;
import com.dallevex.nftv.tab.ITabModule;
import com.dallevex.nftv.teenager.api.ITeenagerModule;
import com.dallevex.nftv.userinfo.api.IUserInfoModule;
import com.dallevex.nftv.util.lang.utils.TaskExecutor;
import com.dallevex.nftv.video.api.IVideoModule;
import com.dallevex.nftv.wup.nftvui.NFTVUiWupFunction;
import com.dallevex.oak.componentkit.service.AbsXService;

import java.util.List;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

public class NFTVLiveModule extends AbsXService implements INFTVLiveModule {

    public static final String TAG = "NFTVLiveModule";

    /**
     * Delayed check posted by addHistoryFeature. It counts the presenter in the tab module only if
     * the saved notice's presenter uid still equals the current room's presenter. Otherwise it
     * writes the same error log line whether the notice is null or the presenter has changed.
     */
    public static class WatchHistoryTask implements Runnable {
        public BeginLiveNotice notice;

        @Override
        public void run() {
            if (null != notice && notice.lPresenterUid == ServiceCenter.getService(ILiveInfoModule.class).getLiveInfo().getPresenterUid()) {
                ServiceCenter.getService(ITabModule.class).recordTabPresenterCount();
            } else {
                KLog.error(TAG, "null == notice ");
            }
        }
    }

    /**
     * One instance is reused, so cancelWatchHistoryTask can remove the pending post by identity.
     * Each addHistoryFeature call overwrites its notice.
     */
    public WatchHistoryTask mAddWatchHistoryTask = new WatchHistoryTask();

    public String mExternalSource;
    /**
     * 10 * 60 * 1000 = 600000 ms, the interval between automatic recommendation refreshes.
     */
    public static final int TIME_DELAY = 10 * 60 * 1000;
    /**
     * Null until the first non-empty response. After that, the same list instance is cleared and
     * refilled rather than replaced.
     */
    public final DependencyProperty<List<NFTVListItem>> mLivingRoomRecommendList = new DependencyProperty<>(null);

    /**
     * Removes any other queued copy first, so only one refresh is pending at a time. It then
     * re-requests with whatever mRecommendId and mIsFromLive hold when it fires, using action 0.
     */
    public final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            BaseApp.gStartupHandler.removeCallbacks(mRunnable);
            KLog.info(TAG, "=====requestPresenterRecommendLiveListAction:%s======", mRecommendId);
            fetchRecommendList(mRecommendId, !mIsFromLive ? 2 : 1, 0);
        }
    };

    /**
     * 0 means no request is tracked. Responses are kept only when their id equals this value.
     */
    public long mRecommendId = 0;
    public boolean mIsFromLive = true;

    //队长视角数据
    public final TeamVoiceViewModel teamModel = new TeamVoiceViewModel();

    //数据面板信息
    public final MatchDataPanelDataHelper matchPanelHelper = new MatchDataPanelDataHelper();

    /**
     * Clears the id and the list but leaves any queued refresh in place, unlike
     * clearLivingRoomData.
     */
    @Override
    public void resetRecommendList() {
        mRecommendId = 0;
        mLivingRoomRecommendList.reset();
    }

    @Override
    public boolean hasRecommendListData() {
        // Any exception while reading the property is logged and reported as no data.
        try {
            return null != mLivingRoomRecommendList.get() && !mLivingRoomRecommendList.get().isEmpty();
        } catch (Exception e) {
            KLog.error(TAG, "hasRecommendListData error " + e);
            return false;
        }
    }

    @Override
    public <V> void bindPresenterRecommendLiveList(V v, ViewBinder<V, List<NFTVListItem>> binder) {
        BindingHelper.bindingView(v, mLivingRoomRecommendList, binder);
    }

    @Override
    public <V> void unbindPresenterRecommendLiveList(V v) {
        BindingHelper.unbinding(v, mLivingRoomRecommendList);
    }

    @Override
    public void requestRecommendList(long id, boolean isFromLive, boolean recall) {
        if (ServiceCenter.getService(ITeenagerModule.class).isTeenagerMode()) return;
        if (!isFromLive && !recall && ServiceCenter.getService(IVideoModule.class).vidIsCollection(id)) {
            KLog.info(TAG, "currentId is video collection, ignore it");
            ServiceCenter.getService(IVideoModule.class).checkVideoCollectionChild(id, 0, 0L, false, null);
            return;
        }
        if (!FP.empty(mLivingRoomRecommendList.get()) && id == mRecommendId) {
            KLog.info(TAG, "has recommend list data, ignore request. currentId=" + id);
            return;
        }
        mIsFromLive = isFromLive;
        if (mRecommendId == 0 || mRecommendId != id) {
            mRecommendId = id;
        }
        // Cancels the pending refresh so the postDelayed in buildData does not queue a second one.
        BaseApp.gStartupHandler.removeCallbacks(mRunnable);
        KLog.info(TAG, "=====requestPresenterRecommendLiveList:%s, %s, %s======", id, isFromLive, recall);
        fetchRecommendList(mRecommendId, !mIsFromLive ? 2 : 1, 0);
    }

    //主动拉取推荐列表
    @Override
    public void requestRecommendListFromNotLivingLive(long id) {
        // Unlike requestRecommendList, there is no check for the same id or for collections. It
        // always marks the request as from live and sends from code 1 with action 1.
        if (ServiceCenter.getService(ITeenagerModule.class).isTeenagerMode()) return;
        mRecommendId = id;
        mIsFromLive = true;
        BaseApp.gStartupHandler.removeCallbacks(mRunnable);
        KLog.info(TAG, "=====requestRecommendListFromNotLivingLive, pid=" + id);
        fetchRecommendList(mRecommendId, 1, 1);
    }

    //拉取推荐列表，回放时改为请求回播推荐列表
    public final void fetchRecommendList(final long id, final int from, final int action) {
        // When RoomModule returns replay parameters, the replay list is requested instead, and id,
        // from and action are not used.
        Pair<Long, Long> replayParams = RoomModule.INSTANCE.getReplayParams();
        if (replayParams != null) {
            requestReplayList(replayParams);
            return;
        }
        // NetOnly fetches from the network only. The callbacks capture id so that buildData and
        // onRecommendError can compare it with mRecommendId when the answer arrives.
        new NFTVUiWupFunction.GetNFTVPlayPageRcmdList(id, from, action) {

            @Override
            public boolean needPrintEntity() {
                return ArkValue.debuggable();
            }

            @Override
            public void onError(DataException e, boolean isCache) {
                super.onError(e, isCache);
                onRecommendError(e, id, "requestRecommendListAction");
            }

            @Override
            public void onResponse(GetNFTVPlayPageRcmdListRsp response, boolean isCache) {
                super.onResponse(response, isCache);
                buildData(response.vRcmdItem, id, "requestRecommendListAction");
            }
        }.execute(CacheType.NetOnly);
    }

    /**
     * Resets only when the failed id is still current, so an error for an outdated request leaves
     * a newer list untouched. No refresh is scheduled after an error.
     */
    public final void onRecommendError(DataException e, long id, String from) {
        KLog.error(TAG, from + " error!!", e);
        if (id == mRecommendId) {
            mRecommendId = 0;
            mLivingRoomRecommendList.reset();
        }
    }

    private void buildData(@Nullable List<NFTVListItem> vRcmdItem, long id, String from) {
        // A response for an id that has since been replaced or zeroed is discarded without
        // rescheduling the refresh.
        if (mRecommendId != id) {
            KLog.info(TAG, "%s id is different, ignore it. mRecommendId=%s, id=%s", from, mRecommendId, id);
            return;
        }
        KLog.info(TAG, "%s data list size=%s", from, FP.size(vRcmdItem));
        // An empty or null response keeps the previous list but still schedules the next refresh.
        if (vRcmdItem != null && !vRcmdItem.isEmpty()) {
            List<NFTVListItem> result = filterRcmdList(vRcmdItem, id);
            // The first result is stored with set. Later results replace the contents of the
            // existing list in place, and reNotify then tells the bound views.
            if (mLivingRoomRecommendList.get() == null) {
                mLivingRoomRecommendList.set(result);
            } else {
                ListSafeOps.clear(mLivingRoomRecommendList.get());
                ListSafeOps.addAll(mLivingRoomRecommendList.get(), result);
                mLivingRoomRecommendList.reNotify();
            }
        }
        // 10分钟刷新一次
        BaseApp.gStartupHandler.postDelayed(mRunnable, TIME_DELAY);
    }

    //过滤当前直播列表数据
    private List<NFTVListItem> filterRcmdList(List<NFTVListItem> rawList, long id) {
        // Removes at most one item in place: the first live-type item whose lUid equals id, and
        // only while the user is in a channel. For example, with id 7, a list of live items with
        // uids 3, 7 and 9 becomes 3 and 9. Outside a channel, nothing is removed.
        if (FP.empty(rawList)) {
            return rawList;
        }
        NFTVListItem currentLive = null;
        for (NFTVListItem item : rawList) {
            if (ServiceCenter.getService(ILiveInfoModule.class).isInChannel()
                    && PUtil.isLiveType(item)
                    && item.lUid == id) {
                currentLive = item;
                break;
            }
        }

        if (currentLive != null) {
            ListSafeOps.remove(rawList, currentLive);
        }
        return rawList;
    }

    //请求回播推荐列表
    private void requestReplayList(Pair<Long, Long> replayIds) {
        // The first element is the presenter id and the second is the video id. Responses are
        // matched against pid when mIsFromLive is true and against vid otherwise, so that id must
        // equal mRecommendId for the data to be kept.
        final long pid = replayIds.getFirst();
        final long vid = replayIds.getSecond();
        KLog.info(TAG, "=====requestReplayList, mIsFromLive=" + mIsFromLive + ", pid=" + pid + ", vid=" + vid);

        new NFTVUiWupFunction.GetNFTVPlayPageReplayList(pid, vid) {
            @Override
            public boolean needPrintEntity() {
                return ArkValue.debuggable();
            }

            @Override
            public void onError(DataException e, boolean isCache) {
                super.onError(e, isCache);
                onRecommendError(e, mIsFromLive ? pid : vid, "requestReplayList");
            }

            @Override
            public void onResponse(@NotNull GetNFTVPlayPageReplayListRsp response, boolean isCache) {
                super.onResponse(response, isCache);
                buildData(response.vReplayItem, mIsFromLive ? pid : vid, "requestReplayList");
            }
        }.execute(CacheType.NetOnly);
    }


    /**
     * 增加历史记录
     */
    @Override
    public void addHistoryFeature() {
        // The previous pending task is cancelled first. History is written only for a live room
        // whose notice has a non-zero live id. The record is added at once, and 8000 ms later
        // WatchHistoryTask counts the presenter only if the room has not changed.
        cancelWatchHistoryTask();
        ILiveInfo info = ServiceCenter.getService(ILiveInfoModule.class).getLiveInfo();
        if (null != info && info.isBeginLiving() && null != info.getTNotice() && info.getTNotice().getLiveId() != 0) {
            mAddWatchHistoryTask.notice = info.getTNotice();
            KLog.debug(TAG, "添加历史记录 notice " + info.getTNotice().toString());
            ServiceCenter.getService(IUserInfoModule.class).addWatchHistory(info.getTNotice().lPresenterUid, true, null);
            TaskExecutor.postDelayed(mAddWatchHistoryTask, 8 * 1000);
        }
    }

    /**
     * 取消添加历史任务
     */

    @Override
    public void cancelWatchHistoryTask() {
        TaskExecutor.removeTask(mAddWatchHistoryTask);
    }


    //设置数据面板
    @Override
    public void setHasOpenedMatchDataPanel() {
        // Match-panel calls from here to bindShowMatchDataPanel and onward forward unchanged to
        // matchPanelHelper. The bind methods attach views to the properties the helper returns.
        matchPanelHelper.setHasOpenedMatchDataPanel();
    }

    @Override
    public <V> void bindShowMatchDataPanel(V v, ViewBinder<V, Boolean> binder) {
        BindingHelper.bindingView(v, matchPanelHelper.isHasOpenedMatchDataPanel(), binder);
    }

    @Override
    public <V> void unbindShowMatchDataPanel(V v) {
        BindingHelper.unbinding(v, matchPanelHelper.isHasOpenedMatchDataPanel());
    }

    @Override
    public void updateTeamRealtimeData() {
        matchPanelHelper.updateTeamRealtimeData();
    }

    @Override
    public <V> void bindMatchTeamRealtimeData(V v, ViewBinder<V, Pair<Boolean, MatchDataScheduleRealtimePanel>> binder) {
        BindingHelper.bindingView(v, matchPanelHelper.getAiDialogProperty(), binder);
    }

    @Override
    public <V> void unbindMatchTeamRealtimeData(V v) {
        BindingHelper.unbinding(v, matchPanelHelper.getAiDialogProperty());
    }

    @Override
    public <V> void bindMatchDataPanelSwitch(V v, ViewBinder<V, MatchDataScheduleCurInfo> binder) {
        BindingHelper.bindingView(v, matchPanelHelper.getDependencyProperty(), binder);
    }

    @Override
    public <V> void unbindMatchDataPanelSwitch(V v) {
        BindingHelper.unbinding(v, matchPanelHelper.getDependencyProperty());
    }

    @Override
    public void resetMatchDataPanelData() {
        matchPanelHelper.resetMatchDataPanelData();
    }

    @Override
    public void delayShowAiMatchDataPanel() {
        matchPanelHelper.delayShowAiMatchDataPanel();
    }

    @NonNull
    @Override
    public List<MatchDataPlayerRoleOption> matchDataPlayerRoleList() {
        return matchPanelHelper.matchDataPlayerRoleList();
    }

    @Override
    public boolean isHasOpenedMatchDataPanel() {
        // Unboxes the current value of the helper's opened-panel property.
        return matchPanelHelper.isHasOpenedMatchDataPanel().get();
    }

    //队长视角数据
    @Override
    public <V> void bindTeamViewPortForAudience(V view, ViewBinder<V, GetTeamViewPortForAudienceRsp> binder) {
        // Binds the view to the team model's property, so it receives each viewport response the
        // model publishes.
        BindingHelper.bindingView(view, teamModel.getDependencyProperty(), binder);
    }

    @Override
    public <V> void unbindTeamViewPortForAudience(V view) {
        BindingHelper.unbinding(view, teamModel.getDependencyProperty());
    }

    @Override
    public void onStart() {
        // Both helpers are started after the base service, and onStop stops them in the same
        // order.
        super.onStart();
        teamModel.onStart();
        matchPanelHelper.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        teamModel.onStop();
        matchPanelHelper.onStop();
    }

    @Override
    public void clearLivingRoomData() {
        // Unlike resetRecommendList, this also cancels the queued ten-minute refresh.
        mLivingRoomRecommendList.reset();
        mRecommendId = 0;
        BaseApp.gStartupHandler.removeCallbacks(mRunnable);
        KLog.info(TAG, "==clearLivingRoomData==");
    }


    @Override
    public boolean isStartByExternal() {
        // Counts as started externally when a non-empty source string has been set with
        // setExternalSource. A null or empty source means it was not.
        return !FP.empty(mExternalSource);
    }

    @Override
    public String getExternalSource() {
        return mExternalSource;
    }

    @Override
    public void setExternalSource(String mExternalSource) {
        this.mExternalSource = mExternalSource;
    }
}
