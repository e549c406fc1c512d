/*
 * Declares the channel-side operations of a live room: reading the current ILiveInfo and ticket,
 * binding views to live-info and presenter changes through ViewBinder, querying and filling live
 * info, and the join, leave and cancel lifecycle whose progress is read back as a ChannelStatus.
 */
package com.duowan.kiwi.liveinfo.api;

import com.duowan.ark.bind.ViewBinder;

/**
 *
 * 负责直播房间信息的变更 <br/>
 * accessor for Current Live Session's info related to current user in channel.
 *
 */
public interface ILiveInfoModule {

    /**
     * Carries only start and success callbacks, so a failed join is not reported through it.
     */
    interface JoinListener {
        void onJoinStart();
        void onJoinSuccess();
    }

    ILiveInfo getLiveInfo();

    LiveChannelEvent.OnLiveInfoChange getLiveInfoChange();

    ILiveTicket getLiveTicket();

    /**
     * 直播间当前状态变更的订阅函数，如果通知的时候向获取最新数据，请通过此方法获取
     */
    <V> void bindingOnLiveInfoChange(V viewReference, ViewBinder<V, LiveChannelEvent.OnLiveInfoChange> binder);

    <V> void unbindingOnLiveInfoChange(V viewReference);

    <V> void bindPresenterLivingInfo(V view, ViewBinder<V, LiveChannelEvent.PresenterInfo> binder);

    <V> void unbindingPresenterLivingInfo(V viewReference);

    void queryLiveInfo(ILiveTicket source);

    void join(ILiveTicket ticket, JoinListener listener, boolean forceJoin);

    void endLive();

    void fillLiveInfo(ILiveTicket liveTicket);

    public boolean isInChannel();

    public LiveChannelConstant.ChannelStatus getChannelStatus();

    public void leave();

    public void cancelJoinChannel(); //主动取消

}
