/*
 * Live-room details that extend a channel ticket with a sub-channel name, begin-live and
 * stream-setting notices, a self-living flag, game type, asid and two living flags. Seven of its
 * nine values have setters, but arrival and game type are read-only here.
 */
package com.duowan.livechannel;

import com.duowan.HUYA.BeginLiveNotice;
import com.duowan.HUYA.StreamSettingNotice;
import com.duowan.livechannel.api.ILiveTicket;

/**
 * A Interface that describes the LiveInfo of LiveChannel.<br/>
 */
public interface ILiveInfo extends ILiveTicket {
    String getSubChannelName();
    BeginLiveNotice  getTNotice();
    StreamSettingNotice  getTStreamSettingNotice();
    boolean getBIsSelfLiving();
    boolean isLiveInfoArrived();
    int getGameType();
    long getAsid();
    /**
     * Begin-living and living are separate flags, each with its own setter.
     */
    void setBeginLiving(boolean isBeginLiving);
    boolean isBeginLiving();
    boolean isLiving();
    void setIsLiving(boolean isLiving);
    void setTNotice(BeginLiveNotice aTNotice);
    void setTStreamSettingNotice(StreamSettingNotice aTStreamSettingNotice);
    void setAsid(long asid);
    void setBIsSelfLiving(boolean bIsSelfLiving);
    void setSubChannelName(String sSubChannelName);
}
