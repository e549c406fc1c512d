/*
 * Contract for a live-channel service. It reports the channel status, ticket and live info, and it
 * joins and leaves channels. It can also query or fill live info for a ticket and bind objects to
 * live-info changes. Join progress is reported through JoinListener, and the token-based query
 * reports its outcome through GetLivingInfoCallBack.
 */
package com.duowan.livechannel;

import com.duowan.ark.bind.ViewBinder;
import com.duowan.livechannel.api.ILiveTicket;
import com.duowan.livechannel.api.LiveChannelConstant;
import com.duowan.livechannel.api.LiveChannelEvent;

public interface ILiveChannelModule {

    /**
     * Outcome of the token-based queryLiveInfo; onError receives a single int parameter named
     * timeout.
     */
    interface GetLivingInfoCallBack {
        void onSuccess();
        void onError(int timeout);
    }

    /**
     * Progress callbacks passed to join, one when joining starts and one when it succeeds.
     */
    interface JoinListener {
        void onJoinStart();
        void onJoinSuccess();
    }

    /**
     * 当前的频道状态
     */
    LiveChannelConstant.ChannelStatus getChannelStatus();

    /**
     * 当前是否在频道内
     */
    boolean isInChannel();

    /**
     * 频道的信息
     */
    ILiveTicket getLiveTicket();

    /**
     * 直播的信息
     */
    ILiveInfo getLiveInfo();

    /**
     * 维护直播信息的变化
     *
     * @return 维护直播信息的变化
     */
    LiveChannelEvent.OnLiveInfoChange getLiveInfoChange();

    /**
     * 加入一个频道
     *
     * @param joinListener 频道加入动作的回调
     * @param isNeedClear 入频道后是否清理过去频道的引用
     * @see LiveChannelConstant.ChannelStatus
     */
    void join(ILiveTicket liveTicket, JoinListener joinListener, boolean isNeedClear);

    /**
     * 离开当前频道
     */
    void leave();

    /**
     * 查询直播的信息
     */
    void queryLiveInfo(ILiveTicket liveTicket);


    /**
     * 填充直播的信息
     */
    void fillLiveInfo(ILiveTicket liveTicket);

    /**
     * 绑定频道直播信息变化
     */
    <V> void bindingOnLiveInfoChange(V object, ViewBinder<V, LiveChannelEvent.OnLiveInfoChange> viewGroup);

    /**
     * 解除频道直播信息变化绑定
     */
    <V> void unbindingOnLiveInfoChange(V object);

    /**
     * 查询直播的信息
     */
    void queryLiveInfo(ILiveTicket liveTicket, String token, ILiveChannelModule.GetLivingInfoCallBack getLivingInfoCallBack);
}
