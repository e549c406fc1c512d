/*
 * Declares the data a channel keeps about one live room: the ids that locate it (YY id, sid, sub
 * sid, presenter uid, room id, live id), the details shown for it such as game, screenshot, names,
 * online count and video style, and state flags such as living or secret. Most properties come as
 * a getter and setter pair. Many also have a binding method that attaches a ViewBinder for a view,
 * plus an unbinding method that takes only that view.
 */
package com.duowan.livechannel.api;

import com.duowan.ark.bind.ViewBinder;
import com.duowan.livechannel.VideoStyle;

/**
 * 频道的围绕直播业务的辅助数据
 * 需要注意东西比较多，避免只需要某些数据的时候因为很多都是observe data导致的太重
 */
public interface ILiveTicket {

    //最小化属性Id，用于频道记录
    long getYYId();
    void setYYId(long yyId);

    /**
     * LiveInfoFiller writes 0 to sid and sub sid when a living-info response says the presenter is
     * not living. It keeps the old value when the notice's matching stream gives 0.
     */
    long getSid();
    void setSid(long sid);

    long getSubSid();
    void setSubSid(long subSid);

    /**
     * LiveInfoFiller takes this from a response's notice only while it is still 0, but its notice
     * fill then overwrites it with the notice's presenter uid.
     */
    long getPresenterUid();
    void setPresenterUid(long presenterUid);

    /**
     * No setter is declared here, so through this interface the living flag can only be read or
     * bound.
     */
    boolean isLiving();

    /**
     * The fillers write a room id only when the notice carries a non-zero one, so a 0 there leaves
     * the earlier value in place.
     */
    int getRoomid();
    void setRoomid(int roomid);

    //Live业务相关属性Id
    long getLiveId();
    void setLiveId(long liveId);

    //界面绑定属性不能太多，避免一直刷新
    int getGameId();
    /**
     * Set from the begin-live notice, or from a profile's most recent live when the ticket is not
     * living.
     */
    void setGameId(int gameId);

    String getTagId();
    void setTagId(String tagId);

    int getScreenType();
    void setScreenType(int screenType);

    int getSourceType();
    void setSourceType(int sourceType);

    String getScreenShot();
    void setScreenShot(String screenShot);

    String getGameName();
    void setGameName(String gameName);

    long getOnlineCount();
    void setOnlineCount(long onlineCount);

    boolean hasVerified();
    void setHasVerified(boolean verified);

    String getPresenterAvatar();
    void setPresenterAvatar(String presenterAvatar);

    String getPresenterName();
    void setPresenterName(String presenterName);

    VideoStyle getVideoStyle();
    void setVideoStyle(VideoStyle videoStyle);

    //将要进入直播中
    boolean isBeginLiving();
    /**
     * LiveInfoFiller sets this to the same value as the living flag from a living-info response.
     */
    void setBeginLiving(boolean isBeginLiving);

    //判断是不是手游直播
    boolean isMobileLive();


    String getLiveDesc();

    void setLiveDesc(String liveDesc);

    String getPassword();
    void setPassword(String password);

    boolean isRoomSecret();
    void setIsRoomSecret(boolean isRoomSecret);

    int getLiveStartTime();
    void setLiveStartTime(int liveStartTime);

    String getTraceSource();

    void setTraceSource(String traceSource);

    //判断与这一条频道数据比较是否是同一个直播间
    boolean isSameLivingRoom(ILiveTicket ticket);

    <V> void bindingYYId(V view, ViewBinder<V, Long> binder);

    <V> void unbindingYYId(V view);

    <V> void bindingSid(V view, ViewBinder<V, Long> binder);

    <V> void unbindingSid(V view);

    <V> void bindingSubSid(V view, ViewBinder<V, Long> binder);

    <V> void unbindingSubSid(V view);

    <V> void bindingPresenterUid(V view, ViewBinder<V, Long> binder);

    <V> void unbindingPresenterUid(V view);

    <V> void bindingTagId(V view, ViewBinder<V, String> binder);

    <V> void unbindingTagId(V view);

    <V> void bindingRoomId(V view, ViewBinder<V, Integer> binder);

    <V> void unbindingRoomId(V view);

    <V> void bindingGameId(V view, ViewBinder<V, Integer> binder);

    <V> void unbindingGameId(V view);

    <V> void bindingScreenType(V view, ViewBinder<V, Integer> binder);

    <V> void unbindingScreenType(V view);

    <V> void bindingSourceType(V view, ViewBinder<V, Integer> binder);

    <V> void unbindingSourceType(V view);

    <V> void bindingScreenShot(V view, ViewBinder<V, String> binder);

    <V> void unbindingScreenShot(V view);

    <V> void bindingGameName(V view, ViewBinder<V, String> binder);

    <V> void unbindingGameName(V view);

    <V> void bindingOnlineCount(V view, ViewBinder<V, Long> binder);

    <V> void unbindingOnlineCount(V view);

    <V> void bindingHasVerified(V view, ViewBinder<V, Boolean> binder);

    <V> void unbindingHasVerified(V view);

    <V> void bindingPresenterAvatar(V view, ViewBinder<V, String> binder);

    <V> void unbindingPresenterAvatar(V view);

    <V> void bindingPresenterName(V view, ViewBinder<V, String> binder);

    <V> void unbindingPresenterName(V view);

    <V> void bindingVideoStyle(V view, ViewBinder<V, VideoStyle> binder);

    <V> void unbindingVideoStyle(V view);

    <V> void bindingIsLiving(V view, ViewBinder<V, Boolean> binder);

    <V> void unbindingIsLiving(V view);

    <V> void bindingLiveDesc(V view, ViewBinder<V, String> binder);

    <V> void unbindingLiveDesc(V view);

    <V> void bindingPassword(V view, ViewBinder<V, String> binder);

    <V> void unbindingPassword(V view);

    <V> void bindingIsRoomSecret(V view, ViewBinder<V, Boolean> binder);

    <V> void unbindingIsRoomSecret(V view);

    <V> void bindingStartTime(V view, ViewBinder<V, Integer> binder);

    <V> void unbindingStartTime(V view);

    /**
     * 判断当前是否是默认游戏
     */
    boolean isGameIdDefault();

    boolean isVideoRotate();

    boolean isMobileLiveRoom();

    boolean isStarShowRoom();

    boolean isFMLiveRoom();

    boolean isMatchLiveRoom();
}
