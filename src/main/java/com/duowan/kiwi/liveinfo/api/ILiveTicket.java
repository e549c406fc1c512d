/*
 * Describes one live session (presenter, game, channel and room ids, source and screen type, video
 * style) plus the password, verification and auth state a viewer passes before watching.
 * LiveInfoFiller writes these fields from server data, and views can observe living, password and
 * verification state through bind/unbind pairs.
 */
package com.duowan.kiwi.liveinfo.api;

import com.duowan.ark.bind.ViewBinder;

/**
 * 如果有属性扩展  设置到这里 拉取最新的直播状态
 *
 */
public interface ILiveTicket {

    long getLiveId();
    
    void setLiveId(long liveId);

    String getPresenterName();
    
    void setPresenterName(String name);

    long getPresenterUid();
    
    void setPresenterUid(long uid);

    int getGameId();
    
    void setGameId(int id);

    String getGameName();
    
    void setGameName(String gameName);

    String getLiveDesc();
    
    void setLiveDesc(String liveDesc);

    long getSid();

    void setSid(long topSid);

    long getSubSid();

    void setSubSid(long subSid);

    int getRoomId();

    void setRoomId(int roomId);

    boolean isBeginLiving();

    void setBeginLiving(boolean isBeginLiving);

    boolean isMobileLive();

    int getSourceType();
    
    void setSourceType(int sourceType);

    int getScreenType();
    
    void setScreenType(int screenType);

    VideoStyle getVideoStyle();

    void setVideoStyle(VideoStyle videoStyle);

    String getPassword();
    
    void setPassword(String password);

    boolean hasVerified();
    
    void setHasVerified(boolean hasVerified);

    /**
     * The boolean-argument form sets the auth-not-allowed flag and the no-argument form reads it;
     * LiveInfoFiller clears it to false on each living-info response.
     */
    void authNotAllow(boolean isNotAllow);

    boolean authNotAllow();

    boolean isMobileLiveRoom();
    
    boolean isFMLiveRoom();

    boolean isStarShowRoom();
    
    boolean isGameIdDefault();

    /**
     * A ticket that is not living is always classed GAME_ROOM by LiveRoomType.getType.
     */
    boolean isLiving();

    <V> void bindingIsLiving(V viewReference, ViewBinder<V, Boolean> binder);

    <V> void unbindingIsLiving(V viewReference);

    <V> void bindingPassword(V viewReference, ViewBinder<V, String> binder);

    <V> void unbindingPassword(V viewReference);

    <V> void bindingHasVerified(V viewReference, ViewBinder<V, Boolean> binder);

    <V> void unbindingHasVerified(V viewReference);
}
