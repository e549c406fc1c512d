/*
 * Holds a live room's identity and state as DependencyProperty fields, so views can bind to them
 * and see updates. The constructor gives each property its starting value, and reset calls reset
 * on every property. Setters write through set and getters read through get. Four properties have
 * bind/unbind pairs routed through BindingHelper. copyFrom pulls every value from another
 * ILiveTicket except the permission-forbid flag, which it clears. setOnlineCount and setSubSid
 * adjust their input before storing it. The room-type checks depend only on the source-type code
 * and, for one of them, the screen type.
 */
package com.dallevex.nftv.player.live.impl.liveinfo.data;

import com.duowan.ark.bind.DependencyProperty;
import com.duowan.ark.bind.ViewBinder;
import com.dallevex.mtp.utils.MathUtils;
import com.dallevex.nftv.player.live.api.liveinfo.ILiveTicket;

import java.util.Random;

import app.core.BindingHelper;
import app.core.VideoStyle;

public class LiveTicket implements ILiveTicket {

    /**
     * Each field is final, so bound views stay attached to the same property object for the
     * ticket's lifetime; values change only through set and reset.
     */
    public final DependencyProperty<Long> mSid;
    public final DependencyProperty<Long> mSubSid;
    public final DependencyProperty<Long> mPresenterUid;
    public final DependencyProperty<String> mPresenterName;
    public final DependencyProperty<String> mLiveDesc;
    public final DependencyProperty<VideoStyle> mVideoStyle;
    public final DependencyProperty<Integer> mGameId;
    public final DependencyProperty<Boolean> mIsLiving;
    public final DependencyProperty<Integer> mSourceType;
    public final DependencyProperty<Integer> mScreenType;
    public final DependencyProperty<Long> mLiveId;
    public final DependencyProperty<String> mGameName;
    public final DependencyProperty<Integer> mRoomId;
    public final DependencyProperty<Boolean> mHasVerified;
    public final DependencyProperty<Boolean> mIsBeginLiving;
    public final DependencyProperty<Boolean> mPermissionForbid;
    public final DependencyProperty<Long> mOnlineCount;
    public final DependencyProperty<String> mPassword;

    public LiveTicket() {
        mSid = new DependencyProperty<>(0L);
        mSubSid = new DependencyProperty<>(0L);
        mPresenterUid = new DependencyProperty<>(0L);
        // Presenter name and password start as null, while live description and game name start as
        // the empty string, so callers reading them must handle both.
        mPresenterName = new DependencyProperty<>(null);
        mLiveDesc = new DependencyProperty<>("");
        mVideoStyle = new DependencyProperty<>(new VideoStyle(0L));
        // Live Prepared Part
        mGameId = new DependencyProperty<>(-1);
        // A new ticket counts as living and as verified until a setter or copyFrom says otherwise.
        mIsLiving = new DependencyProperty<>(true);
        mSourceType = new DependencyProperty<>(0);
        mScreenType = new DependencyProperty<>(0);
        mLiveId = new DependencyProperty<>(0L);
        mGameName = new DependencyProperty<>("");
        mIsBeginLiving = new DependencyProperty<>(false);
        mRoomId = new DependencyProperty<>(0);
        mHasVerified = new DependencyProperty<>(true);
        mPassword = new DependencyProperty<>(null);
        mPermissionForbid = new DependencyProperty<>(false);
        mOnlineCount = new DependencyProperty<>(0L);
    }

    /**
     * Both overloads share mPermissionForbid: the no-argument form reads it and the boolean form
     * writes it.
     */
    @Override
    public boolean authNotAllow() {
        return mPermissionForbid.get();
    }

    @Override
    public void authNotAllow(boolean authNotAllow) {
        mPermissionForbid.set(authNotAllow);
    }

    /**
     * Each bindingX attaches a view and an updater through BindingHelper; the matching unbindingX
     * with the same view ID detaches it.
     */
    public <V> void bindingHasVerified(V viewID, ViewBinder<V, Boolean> viewUpdater) {
        BindingHelper.bindingView(viewID, mHasVerified, viewUpdater);
    }

    public <V> void bindingIsLiving(V viewID, ViewBinder<V, Boolean> viewUpdater) {
        BindingHelper.bindingView(viewID, mIsLiving, viewUpdater);
    }

    public <V> void bindingOnlineCount(V viewID, ViewBinder<V, Long> viewUpdater) {
        BindingHelper.bindingView(viewID, mOnlineCount, viewUpdater);
    }

    public <V> void bindingPassword(V viewID, ViewBinder<V, String> viewUpdater) {
        BindingHelper.bindingView(viewID, mPassword, viewUpdater);
    }

    /**
     * A null source is ignored and every property keeps its value.
     */
    public void copyFrom(ILiveTicket liveTicket) {
        if (liveTicket != null) {
            mSid.set(liveTicket.getSid());
            mSubSid.set(liveTicket.getSubSid());
            mPresenterUid.set(liveTicket.getPresenterUid());
            mPresenterName.set(liveTicket.getPresenterName());
            mLiveDesc.set(liveTicket.getLiveDesc());
            mVideoStyle.set(liveTicket.getVideoStyle());

            mGameId.set(liveTicket.getGameId());
            mIsLiving.set(liveTicket.isLiving());
            mIsBeginLiving.set(liveTicket.isBeginLiving());
            mSourceType.set(liveTicket.getSourceType());
            mScreenType.set(liveTicket.getScreenType());
            mLiveId.set(liveTicket.getLiveId());
            mGameName.set(liveTicket.getGameName());
            mRoomId.set(liveTicket.getRoomId());

            mPassword.set(liveTicket.getPassword());
            mHasVerified.set(liveTicket.hasVerified());

            // The permission-forbid flag is set to false rather than copied, so a copied ticket
            // always starts as allowed.
            mPermissionForbid.set(false);
            // The count is written straight to the property, bypassing the substitution in
            // setOnlineCount.
            mOnlineCount.set(liveTicket.getOnlineCount());
        }
    }

    @Override
    public int getGameId() {
        return mGameId.get();
    }

    @Override
    public String getGameName() {
        return mGameName.get();
    }

    @Override
    public String getLiveDesc() {
        return mLiveDesc.get();
    }

    @Override
    public long getLiveId() {
        return mLiveId.get();
    }

    @Override
    public long getOnlineCount() {
        return mOnlineCount.get();
    }

    @Override
    public String getPassword() {
        return mPassword.get();
    }

    @Override
    public String getPresenterName() {
        return mPresenterName.get();
    }

    @Override
    public long getPresenterUid() {
        return mPresenterUid.get();
    }

    @Override
    public int getRoomId() {
        return mRoomId.get();
    }

    @Override
    public int getScreenType() {
        return mScreenType.get();
    }

    @Override
    public long getSid() {
        return mSid.get();
    }

    @Override
    public int getSourceType() {
        return mSourceType.get();
    }

    @Override
    public long getSubSid() {
        return mSubSid.get();
    }

    @Override
    public VideoStyle getVideoStyle() {
        return mVideoStyle.get();
    }

    @Override
    public boolean hasVerified() {
        return mHasVerified.get();
    }

    @Override
    public boolean isBeginLiving() {
        return mIsBeginLiving.get();
    }

    @Override
    public boolean isFMLiveRoom() {
        // Depends only on the source-type code 10; the screen type is not consulted.
        return getSourceType() == 10;
    }

    /**
     * 是否默认的id值
     */
    @Override
    public boolean isGameIdDefault() {
        return mGameId.isDefault();
    }

    @Override
    public boolean isLiving() {
        return mIsLiving.get();
    }

    /**
     * 是否手游类型房间
     */
    @Override
    public boolean isMobileLive() {
        int sourceType = getSourceType();
        // Source types 2 and 6 both count as mobile; isMobileLiveRoom narrows this further to
        // screen type 0.
        return sourceType == 2 || sourceType == 6;
    }

    /**
     * 是否屏幕类型为 0 的手游房间
     */
    @Override
    public boolean isMobileLiveRoom() {
        return isMobileLive() && mScreenType.get() == 0;
    }

    @Override
    public boolean isStarShowRoom() {
        return getSourceType() == 11;
    }

    /**
     * Every property is reset here, including the permission flag and online count, which copyFrom
     * handles differently.
     */
    public void reset() {
        mSid.reset();
        mSubSid.reset();
        mPresenterUid.reset();
        mPresenterName.reset();
        mLiveDesc.reset();
        mVideoStyle.reset();

        mGameId.reset();
        mIsLiving.reset();
        mSourceType.reset();
        mScreenType.reset();
        mLiveId.reset();
        mGameName.reset();
        mRoomId.reset();
        mHasVerified.reset();
        mPassword.reset();
        mIsBeginLiving.reset();
        mPermissionForbid.reset();
        mOnlineCount.reset();
    }

    public void setBeginLiving(boolean isBeginLiving) {
        mIsBeginLiving.set(isBeginLiving);
    }

    public void setGameId(int gameId) {
        mGameId.set(gameId);
    }

    public void setGameName(String gameName) {
        mGameName.set(gameName);
    }

    public void setHasVerified(boolean hasVerified) {
        mHasVerified.set(hasVerified);
    }

    public void setIsLiving(boolean living) {
        mIsLiving.set(living);
    }

    public void setLiveDesc(String liveDesc) {
        mLiveDesc.set(liveDesc);
    }

    public void setLiveId(long liveId) {
        mLiveId.set(liveId);
    }

    public void setOnlineCount(long onlineCount) {
        // Once the count is no longer at its default, a zero or negative input is replaced by a
        // random value from 1 to 50, since nextInt(50) gives 0 to 49. For example, with 120
        // stored, passing 0 stores something between 1 and 50; while isDefault still reports true,
        // 0 is stored as given.
        long actual = (!mOnlineCount.isDefault() && onlineCount <= 0) ? 1 + new Random().nextInt(50) : onlineCount;
        mOnlineCount.set(actual);
    }

    public void setPassword(String password) {
        mPassword.set(password);
    }

    public void setPresenterName(String presenterName) {
        mPresenterName.set(presenterName);
    }

    public void setPresenterUid(long presenterUid) {
        mPresenterUid.set(presenterUid);
    }

    public void setRoomId(int roomId) {
        mRoomId.set(roomId);
    }

    public void setScreenType(int screenType) {
        mScreenType.set(screenType);
    }

    public void setSid(long sid) {
        mSid.set(sid);
    }

    public void setSourceType(int sourceType) {
        mSourceType.set(sourceType);
    }

    public void setSubSid(long subSid) {
        // Only negative values are converted: the value is cast to int (keeping its low 32 bits)
        // and passed to MathUtils.getUnsignedInt; zero and positive values are stored unchanged.
        final long newSubSid = subSid < 0 ? MathUtils.getUnsignedInt((int) subSid) : subSid;
        mSubSid.set(newSubSid);
    }

    public void setVideoStyle(VideoStyle videoStyle) {
        mVideoStyle.set(videoStyle);
    }

    @Override
    public String toString() {
        // Lists most properties; mGameName, mRoomId and mPermissionForbid are not included.
        return "LiveTicket{" +
                "mSid=" + mSid +
                ", mSubSid=" + mSubSid +
                ", mPresenterUid=" + mPresenterUid +
                ", mPresenterName=" + mPresenterName +
                ", mLiveDesc=" + mLiveDesc +
                ", mVideoStyle=" + mVideoStyle +
                ", mGameId=" + mGameId +
                ", mIsLiving=" + mIsLiving +
                ", mIsBeginLiving=" + mIsBeginLiving +
                ", mSourceType=" + mSourceType +
                ", mScreenType=" + mScreenType +
                ", mLiveId=" + mLiveId +
                ", mHasVerified" + "+" + mHasVerified +
                ", mPassword=" + mPassword +
                ", mOnlineCount=" + mOnlineCount +
                '}';
    }

    /**
     * Must be called with the same view ID that was passed to bindingHasVerified.
     */
    public <V> void unbindingHasVerified(V viewID) {
        BindingHelper.unbinding(viewID, mHasVerified);
    }

    public <V> void unbindingIsLiving(V viewID) {
        BindingHelper.unbinding(viewID, mIsLiving);
    }

    /**
     * Must be called with the same view ID that was passed to bindingOnlineCount.
     */
    public <V> void unbindingOnlineCount(V viewID) {
        BindingHelper.unbinding(viewID, mOnlineCount);
    }

    public <V> void unbindingPassword(V viewID) {
        BindingHelper.unbinding(viewID, mPassword);
    }
}
