/*
 * Contract for the current room's live state: the begin-live and stream-setting notices, show
 * mode, not-living message and living flags, layered on the ticket fields of ILiveTicket.
 */
package com.duowan.kiwi.liveinfo.api;

import com.duowan.HUYA.BeginLiveNotice;
import com.duowan.HUYA.StreamSettingNotice;

/**
 * 获取直播间的基本信息
 *
 */
public interface ILiveInfo extends ILiveTicket {

    BeginLiveNotice getTNotice();

    void setTNotice(BeginLiveNotice notice);

    StreamSettingNotice getTStreamSettingNotice();

    void setTStreamSettingNotice(StreamSettingNotice notice);

    void setShowMode(int flag);

    int getShowMode();

    void setNoLivingMessage(String message);

    String getNotLivingMessage();

    @Override
    boolean isLiving();

    void setIsLiving(boolean isLiving);

    @Override
    boolean isBeginLiving();

    @Override
    void setBeginLiving(boolean isBeginLiving);

    /**
     * LiveInfo backs this with a flag that reset() clears to false.
     */
    boolean isLiveInfoArrived();

}
