/*
 * Holds the identifiers and state needed to join one live channel, with every value wrapped in a
 * DependencyProperty so views can bind to the living, password and verified values through
 * BindUtil. Getters and setters read and write those properties directly, except setSubSid, which
 * maps negative input through MathUtils.getUnsignedInt before storing it. copyFrom fills one
 * ticket from another, and reset calls each property's own reset. The room-kind predicates work
 * from the source type and screen type alone.
 */
package com.duowan.kiwi.liveinfo.data;

import com.duowan.ark.bind.DependencyProperty;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.kiwi.liveinfo.api.ILiveTicket;
import com.duowan.kiwi.liveinfo.api.VideoStyle;
import com.duowan.util.BindUtil;
import com.dallevex.mtp.utils.MathUtils;

/**
 * this class is used for live join ticket.
 */
public class LiveTicket implements ILiveTicket {
    /**
     * Session identifiers; the sub id is only stored after setSubSid has mapped any negative
     * input.
     */
    private DependencyProperty<Long> mSid = new DependencyProperty<>(0L);
    private DependencyProperty<Long> mSubSid = new DependencyProperty<>(0L);
    private DependencyProperty<Long> mPresenterUid = new DependencyProperty<>(0L);
    /**
     * Starts null rather than empty, so getPresenterName can return null until a name is set or
     * copied in.
     */
    private DependencyProperty<String> mPresenterName = new DependencyProperty<>(null);
    private DependencyProperty<String> mLiveDesc = new DependencyProperty<>("");
    private DependencyProperty<VideoStyle> mVideoStyle = new DependencyProperty<>(new VideoStyle(0L));
    /**
     * The -1 passed here is the default that isGameIdDefault leaves to the property itself to
     * check.
     */
    private DependencyProperty<Integer> mGameId = new DependencyProperty<>(-1);
    /**
     * Starts true, so a fresh ticket reports itself as living until setIsLiving or copyFrom says
     * otherwise.
     */
    private DependencyProperty<Boolean> mIsLiving = new DependencyProperty<>(true);
    private DependencyProperty<Integer> mSourceType = new DependencyProperty<>(0);
    private DependencyProperty<Integer> mScreenType = new DependencyProperty<>(0);
    private DependencyProperty<Long> mLiveId = new DependencyProperty<>(0L);
    private DependencyProperty<String> mGameName = new DependencyProperty<>("");
    private DependencyProperty<Boolean> mIsBeginLiving = new DependencyProperty<>(false);
    /**
     * Read and written through the two authNotAllow overloads; copyFrom never takes it from the
     * source ticket.
     */
    private DependencyProperty<Boolean> mPermissionForbid = new DependencyProperty<>(false);
    private DependencyProperty<Integer> mRoomId = new DependencyProperty<>(0);
    /**
     * Starts true, like the living flag, so a fresh ticket counts as verified.
     */
    private DependencyProperty<Boolean> mHasVerified = new DependencyProperty<>(true);
    /**
     * Starts null, so getPassword returns null until a password is set or copied in.
     */
    private DependencyProperty<String> mPassword = new DependencyProperty<>(null);

    /**
     * Copies through the source's getters, so values arrive as already stored and the sub id
     * mapping is not applied a second time; a null argument changes nothing. The permission flag
     * is the one value not taken from the source: it is always cleared to false.
     */
    public void copyFrom(LiveTicket that) {
        if (that != null) {
            mSid.set(that.getSid());
            mSubSid.set(that.getSubSid());
            mPresenterUid.set(that.getPresenterUid());
            mPresenterName.set(that.getPresenterName());
            mLiveDesc.set(that.getLiveDesc());
            mVideoStyle.set(that.getVideoStyle());
            mGameId.set(that.getGameId());
            mIsLiving.set(that.isLiving());
            mIsBeginLiving.set(that.isBeginLiving());
            mSourceType.set(that.getSourceType());
            mScreenType.set(that.getScreenType());
            mLiveId.set(that.getLiveId());
            mGameName.set(that.getGameName());
            mRoomId.set(that.getRoomId());
            mPassword.set(that.getPassword());
            mHasVerified.set(that.hasVerified());
            mPermissionForbid.set(false);
        }
    }

    /****************************************************************************
     * get data method
     ****************************************************************************/
    @Override
    public int getRoomId() {
        return mRoomId.get();
    }

    @Override
    public void setRoomId(int roomId) {
        mRoomId.set(roomId);
    }

    @Override
    public long getSid() {
        return mSid.get();
    }

    @Override
    public void setSid(long sid) {
        mSid.set(sid);
    }

    @Override
    public long getSubSid() {
        return mSubSid.get();
    }

    @Override
    public void setSubSid(long subSid) {
        // Negative input is cast to int, which keeps its low 32 bits, and handed to
        // MathUtils.getUnsignedInt; for example -1 goes in as int -1. Zero and positive values are
        // stored untouched, even those beyond the int range.
        long unsigedSub = subSid;
        if (subSid < 0) {
            unsigedSub = MathUtils.getUnsignedInt((int) subSid);
        }
        mSubSid.set(unsigedSub);
    }

    @Override
    public long getPresenterUid() {
        return mPresenterUid.get();
    }

    @Override
    public void setPresenterUid(long presenterUid) {
        mPresenterUid.set(presenterUid);
    }

    @Override
    public String getPresenterName() {
        return mPresenterName.get();
    }

    @Override
    public void setPresenterName(String presenterName) {
        mPresenterName.set(presenterName);
    }

    @Override
    public String getLiveDesc() {
        return mLiveDesc.get();
    }

    @Override
    public void setLiveDesc(String liveDesc) {
        mLiveDesc.set(liveDesc);
    }

    @Override
    public VideoStyle getVideoStyle() {
        return mVideoStyle.get();
    }

    @Override
    public void setVideoStyle(VideoStyle videoStyle) {
        mVideoStyle.set(videoStyle);
    }

    @Override
    public int getGameId() {
        return mGameId.get();
    }

    @Override
    public boolean isGameIdDefault() {
        // Defers to the property's own default check; the default handed to it at construction is
        // -1.
        return mGameId.isDefault();
    }

    @Override
    public void setGameId(int gameId) {
        mGameId.set(gameId);
    }

    @Override
    public String getGameName() {
        return mGameName.get();
    }

    @Override
    public void setGameName(String gameName) {
        mGameName.set(gameName);
    }

    @Override
    public String getPassword() {
        return this.mPassword.get();
    }

    @Override
    public void setPassword(final String password) {
        this.mPassword.set(password);
    }

    @Override
    public boolean hasVerified() {
        return this.mHasVerified.get();
    }

    @Override
    public void setHasVerified(final boolean hasVerified) {
        this.mHasVerified.set(hasVerified);
    }

    @Override
    public <V> void bindingHasVerified(V view, ViewBinder<V, Boolean> binder) {
        // Registers the view with the verified property through BindUtil; unbindingHasVerified
        // with the same view removes it.
        BindUtil.<V, Boolean>bindingView(view, this.mHasVerified, binder);
    }

    @Override
    public <V> void unbindingHasVerified(V view) {
        BindUtil.unbinding(view, this.mHasVerified);
    }

    @Override
    public <V> void bindingPassword(V view, ViewBinder<V, String> binder) {
        BindUtil.<V, String>bindingView(view, this.mPassword, binder);
    }

    @Override
    public <V> void unbindingPassword(V view) {
        BindUtil.unbinding(view, this.mPassword);
    }

    @Override
    public boolean isLiving() {
        return mIsLiving.get();
    }

    public void setIsLiving(boolean isLiving) {
        mIsLiving.set(isLiving);
    }

    @Override
    public void setBeginLiving(boolean isBeginLiving) {
        this.mIsBeginLiving.set(isBeginLiving);
    }

    @Override
    public boolean isBeginLiving() {
        return this.mIsBeginLiving.get();
    }

    @Override
    public boolean authNotAllow() {
        // Getter for the permission-forbidden flag; the boolean overload below is its setter.
        return this.mPermissionForbid.get();
    }

    @Override
    public void authNotAllow(boolean isNotAllow) {
        this.mPermissionForbid.set(isNotAllow);
    }

    @Override
    public int getSourceType() {
        return mSourceType.get();
    }

    @Override
    public void setSourceType(int sourceType) {
        mSourceType.set(sourceType);
    }

    @Override
    public int getScreenType() {
        return mScreenType.get();
    }

    @Override
    public void setScreenType(int screenType) {
        mScreenType.set(screenType);
    }

    @Override
    public boolean isMobileLive() {
        // Only source types 2 and 6 count here; for example 6 gives true and 3 gives false.
        int sourceType = getSourceType();
        return sourceType == 2 || sourceType == 6;
    }

    @Override
    public boolean isMobileLiveRoom() {
        // Needs a matching source type and screen type 0 together: source 2 with screen 0 is true,
        // source 2 with screen 1 is false.
        return isMobileLive() && mScreenType.get() == 0;
    }

    @Override
    public boolean isFMLiveRoom() {
        // Matches source type 10 only; the screen type plays no part.
        int sourceType = getSourceType();
        return sourceType == 10;
    }

    @Override
    public boolean isStarShowRoom() {
        // Matches source type 11 only, so for any one source type at most one of the mobile, FM
        // and star show checks is true.
        int sourceType = getSourceType();
        return sourceType == 11;
    }

    @Override
    public long getLiveId() {
        return mLiveId.get();
    }

    @Override
    public void setLiveId(long liveId) {
        mLiveId.set(liveId);
    }

    @Override
    public <V> void bindingIsLiving(V view, ViewBinder<V, Boolean> binder){
        // Registers the view with the living flag through BindUtil; unbindingIsLiving with the
        // same view removes it.
        BindUtil.<V, Boolean>bindingView(view, mIsLiving, binder);
    }

    @Override
    public <V> void unbindingIsLiving(V view){
        BindUtil.unbinding(view, mIsLiving);
    }


    /**
     * Calls reset on all seventeen properties, the permission flag included, whereas copyFrom only
     * forces that flag to false.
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
    }

    @Override
    public String toString() {
        // Builds a debug string from each property's own string form; the game name, room id and
        // permission flag are left out.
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
                ", mHasVerified+" + mHasVerified +
                ", mPassword=" + mPassword +
                '}';
    }
}
