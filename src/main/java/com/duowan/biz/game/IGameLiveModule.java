package com.duowan.biz.game;

import com.duowan.HUYA.GameLiveInfo;
import com.duowan.HUYA.GetPresenterLiveScheduleInfoRsp;
import com.duowan.ark.bind.ViewBinder;

public interface IGameLiveModule {


    /**
     * Event and request payload for queryRecentLiveInfo; speakerUid is the presenter whose profile
     * and schedule are fetched.
     */
    public class QueryNoLiveInfo {
        /**
         * 0 is the default value; it causes no schedule request until another uid has been
         * queried.
         */
        public long speakerUid = 0;

        public QueryNoLiveInfo(long speakerUid) {
            this.speakerUid = speakerUid;
        }
    }

    /**
     * 绑定直播简介
     *
     * @param view
     * @param binder
     * @param <V>
     */
    <V> void bindAnnouncement(V view, ViewBinder<V, String> binder);

    /**
     * 解绑定直播简介
     *
     * @param view
     * @param <V>
     */
    <V> void unBindAnnouncement(V view);

    /**
     * 绑定最后一次直播时间
     *
     * @param view
     * @param binder
     * @param <V>
     */
    <V> void bindLastLiveTime(V view, ViewBinder<V, String> binder);

    /**
     * 解绑定最后一次直播时间
     *
     * @param view
     * @param <V>
     */
    <V> void unBindLastLiveTime(V view);

    /**
     * 最后一次直播游戏信息，bean中有具体信息，比如游戏
     *
     * @param view
     * @param binder
     * @param <V>
     */
    <V> void bindLastLiveGame(V view, ViewBinder<V, GameLiveInfo> binder);

    /**
     * 解绑定最后一次直播游戏
     *
     * @param view
     * @param <V>
     */
    <V> void unBindLastLiveGame(V view);

    /**
     * 绑定主播预约信息
     *
     * @param view
     * @param binder
     * @param <V>
     */
    <V> void bindScheduleInfo(V view, ViewBinder<V, GetPresenterLiveScheduleInfoRsp> binder);

    /**
     * 解绑定主播预约信息
     *
     * @param view
     * @param <V>
     */
    <V> void unBindScheduleInfo(V view);

    /**
     * 查询最后一次直播信息
     *
     * @param info
     */
    void queryRecentLiveInfo(QueryNoLiveInfo info);
}
