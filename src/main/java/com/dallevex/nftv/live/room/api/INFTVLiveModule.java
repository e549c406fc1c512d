/*
 * Declares the live module's service contract for the live room screens. It pairs bind and unbind
 * methods that attach a ViewBinder for a given view object to match data, recommendation lists and
 * team data. It also has methods for requesting and resetting recommend lists, tracking the
 * external launch source, starting and cancelling the watch history task, and tracking match data
 * panel state.
 */
package com.dallevex.nftv.live.room.api;

import androidx.annotation.NonNull;

import com.duowan.HUYA.GetTeamViewPortForAudienceRsp;
import com.duowan.HUYA.NFTVListItem;
import com.duowan.WebMatchData.MatchDataPlayerRoleOption;
import com.duowan.WebMatchData.MatchDataScheduleCurInfo;
import com.duowan.WebMatchData.MatchDataScheduleRealtimePanel;
import com.duowan.ark.bind.ViewBinder;

import java.util.List;

import kotlin.Pair;

/**
 * 定义LiveModule模块对外提供的api服务
 */
public interface INFTVLiveModule {

    public <V> void bindMatchDataPanelSwitch(V v, ViewBinder<V, MatchDataScheduleCurInfo> viewBinder);

    /**
     * Takes no binder, so the caller passes the same view object it gave to
     * bindMatchDataPanelSwitch; the other unbind methods follow the same pattern.
     */
    public <V> void unbindMatchDataPanelSwitch(V v);

    public <V> void bindPresenterRecommendLiveList(V v, ViewBinder<V, List<NFTVListItem>> viewBinder);

    public <V> void unbindPresenterRecommendLiveList(V v);

    public <V> void bindShowMatchDataPanel(V v, ViewBinder<V, Boolean> viewBinder);

    public <V> void unbindShowMatchDataPanel(V v);

    boolean isStartByExternal();

    void setExternalSource(String source);

    String getExternalSource();

    void requestRecommendList(long pre, boolean isRightSideLiving, boolean isForce);

    void requestRecommendListFromNotLivingLive(long presenterUid);

    boolean hasRecommendListData();

    void resetRecommendList();

    //region FooterView 相关
    public <V> void bindTeamViewPortForAudience(V v, ViewBinder<V, GetTeamViewPortForAudienceRsp> viewBinder);

    public <V> void unbindTeamViewPortForAudience(V v);

    public <V> void bindMatchTeamRealtimeData(V v, ViewBinder<V, Pair<Boolean, MatchDataScheduleRealtimePanel>> viewBinder);

    public <V> void unbindMatchTeamRealtimeData(V v);

    /**
     * Declared NonNull, so callers may iterate the result without a null check.
     */
    @NonNull
    List<MatchDataPlayerRoleOption> matchDataPlayerRoleList();

    void updateTeamRealtimeData();
    //endregion

    //region HistoryFeature 相关
    /**
     * 启动并发送历史在看任务
     */
    void addHistoryFeature();

    /**
     * 取消观看历史任务
     */
    void cancelWatchHistoryTask();
    //endregion

    /**
     * 清除当前正在直播的相关数据，譬如：赛事数据面板，FooterView,主播的直播间列表等
     */
    void clearLivingRoomData();

    //region 赛事数据面板相关

    void delayShowAiMatchDataPanel();

    void setHasOpenedMatchDataPanel();

    boolean isHasOpenedMatchDataPanel();

    void resetMatchDataPanelData();
    //endregion
}
