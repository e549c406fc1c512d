/*
 * Describes a live room and its presenter: ids, screen and source types, room-kind flags, names,
 * game, description, online count, password and verification state. The only setter is
 * authNotAllow(boolean), paired with a getter of the same name.
 */
package com.dallevex.nftv.player.live.api.liveinfo;

import app.core.VideoStyle;

public interface ILiveTicket {

    long getPresenterUid();

    long getSid();

    int getScreenType();

    boolean isLiving();

    boolean isStarShowRoom();

    boolean isFMLiveRoom();

    boolean isMobileLiveRoom();

    boolean isBeginLiving();

    VideoStyle getVideoStyle();

    String getPresenterName();

    String getGameName();

    int getGameId();

    int getRoomId();

    String getLiveDesc();

    long getLiveId();

    boolean isGameIdDefault();

    void authNotAllow(boolean allow);

    boolean authNotAllow();

    long getOnlineCount();

    long getSubSid();

    String getPassword();

    boolean hasVerified();

    int getSourceType();

    boolean isMobileLive();
}
