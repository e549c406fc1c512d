package com.duowan.kiwitv.livingroom.module;

import android.support.annotation.Nullable;

import com.duowan.HUYA.NFTVListItem;
import com.duowan.HUYA.NFTVListTheme;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.kiwitv.data.LiveProgramEntity;

import java.util.List;

public interface INFTVLiveModule {

    public interface ListDataCallback {
        /**
         * nftvThemes may be null, for example when the request fails.
         */
        void onRequestResult(boolean success, String desc, boolean hasMore, @Nullable List<NFTVListTheme> nftvThemes);
    }

    /**
     * Event for closing the living-room activity; by default it closes with no delay and resets
     * focus.
     */
    class FinishLivingRoomActivityEvent {
        public int delay = 0;
        public boolean needResetFocus = true;
    }

    void addHistoryFeature();

    void cancelWatchHistoryTask();

    void setExternalSource(String externalSource);

    boolean isStartByExternal();

    void requestRecommendLiveList(ListDataCallback callback);

    /**
     * 绑定频道推荐列表view, 包括可以观看频道推荐列表(直播间)等
     * @param binder ViewBinder
     * @param <V> binder泛型
     */
    <V> void bindPresenterRecommendLiveList(V v, ViewBinder<V, List<NFTVListItem>> binder);

    /**
     * 请求可以观看频道推荐列表(直播间)
     */
    void requestPresenterRecommendLiveList(long presenterUid, boolean isRefresh);

    /**
     * 反注册可以观看频道推荐列表绑定
     * @param t 绑定的对象, 用以识别反注册哪些绑定
     * @param <V> 泛型
     */
    <V>  void unbindPresenterRecommendLiveList(V t);

    /**
     * 删除推荐直播间列表中的指定直播间
     */
    void deletePresenterFromRecommendLiveList(long presenterUid);

    /**
     * 获取可以观看频道推荐(点直播)列表中的下一个主播
     */
    @Nullable
    NFTVListItem getNextPlayLive(long currentPresenterId);
    /**
     * Called when another fragment is entered over the living room.
     */
    void onEnterOtherFragment();

    /**
     * 绑定频道主持人回放列表view, 包括回放推荐, 直播预告等
     * @param binder ViewBinder
     * @param <V> binder泛型
     */
    <V> void bindLiveProgramList(V v, ViewBinder<V, LiveProgramEntity> binder);

    /**
     * 请求频道主持人回放列表(回放推荐, 直播预告等)
     */
    void requestLiveProgramList(long presenterUid);

    /**
     * 反注册频道回放直播预告绑定
     * @param t 绑定的对象, 用以识别反注册哪些绑定
     * @param <V> 泛型
     */
    <V> void unbindLiveProgramList(V t);


    /**
     * 清除所有直播间数据
     */
    void clearLivingRoomData();

    /**
     * 设置当前游戏id
     */
    void setCurrentGameId(int gameId);
}
