/*
 * View of a live room's state that extends ILiveTicket. It adds view bindings for the living flag
 * and the online count, setters for the living and begin-living flags, a request check, and
 * accessors for the begin-live and stream-setting notices.
 */
package com.dallevex.nftv.player.live.api.liveinfo;

import com.duowan.HUYA.BeginLiveNotice;
import com.duowan.HUYA.StreamSettingNotice;
import com.duowan.ark.bind.ViewBinder;

/**
 * 请求实体的接口
 */
public interface ILiveInfo extends ILiveTicket {
    /**
     * 同步信息
     */
    <V> void bindingIsLiving(V viewObject, ViewBinder<V, Boolean> viewBinder);

    <V> void unbindingIsLiving(V viewObject);

    <V> void bindingOnlineCount(V viewObject, ViewBinder<V, Long> viewBinder);

    <V> void unbindingOnlineCount(V viewObject);

    BeginLiveNotice getTNotice();

    void setIsLiving(boolean living);

    @Override
    boolean isLiving();

    void setBeginLiving(boolean beginLiving);

    @Override
    boolean isBeginLiving();

    boolean hasRequested();

    StreamSettingNotice getTStreamSettingNotice();
}
