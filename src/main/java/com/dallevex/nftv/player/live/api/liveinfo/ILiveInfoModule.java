/*
 * Contract for a live room's channel session. It queries and fills live info from an ILiveTicket
 * and exposes the current ticket, info and ChannelStatus. It also joins and leaves channels,
 * cancels a join by presenter uid, binds views to live-info and presenter-info changes, and
 * registers module groups by name.
 */
package com.dallevex.nftv.player.live.api.liveinfo;

import com.duowan.ark.bind.ViewBinder;

import com.dallevex.nftv.player.live.api.liveinfo.LiveChannelEvent.OnLiveInfoChange;

public interface ILiveInfoModule {
    void queryLiveInfo(ILiveTicket ticket, boolean isAsync);

    ILiveTicket getLiveTicket();

    void fillLiveInfo(ILiveTicket ticket);

    ILiveInfo getLiveInfo();

    void endLive();

    LiveChannelConstant.ChannelStatus getChannelStatus();

    /**
     * Besides the ticket and listener, the caller chooses redirect handling, UI notification and
     * whether to cancel a previous join.
     */
    void join(ILiveTicket ticket, JoinListener joinListener, boolean handleRedirect, boolean notifyUIJoinChannel, boolean cancelPrevious);

    void leave();

    boolean isInChannel();

    void cancelJoinChannel(long presenterUid);

    <V> void unbindingOnLiveInfoChange(V viewObject);

    <V> void bindingOnLiveInfoChange(V viewObject, ViewBinder<V, OnLiveInfoChange> viewBinder);

    <V> void bindPresenterLivingInfo(V viewObject, ViewBinder<V, LiveChannelEvent.PresenterInfo> viewBinder);

    <V> void unbindingPresenterLivingInfo(V viewObject);

    boolean registerGroup(String hyModuleGroup);

    boolean unRegisterGroup(String hyModuleGroup);

    /**
     * The session reports the start of a join, then its success.
     */
    interface JoinListener {
        void onJoinStart();
        void onJoinSuccess();
    }
}
