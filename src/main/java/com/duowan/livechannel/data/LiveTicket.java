/*
 * Holds the state of one live room as observable properties that views bind to and unbind from, in
 * pairs, through BindUtil, so a write made through a setter reaches any bound view. Each property
 * starts from the default given where it is declared. copyFrom writes another ticket's values
 * straight into the properties, and reset calls reset on every one of them. setSubSid and
 * setOnlineCount adjust their input. Source type and screen type together drive the room-kind
 * checks, and isSameLivingRoom compares identity fields, treating zero in the other ticket as a
 * wildcard.
 */
package com.duowan.livechannel.data;

import com.duowan.ark.bind.DependencyProperty;
import com.duowan.ark.bind.ViewBinder;
import com.dallevex.mtp.utils.MathUtils;
import com.duowan.livechannel.VideoStyle;
import com.duowan.livechannel.api.ILiveTicket;
import com.duowan.util.BindUtil;

import java.util.Random;

/**
 * 直播房间ID信息
 * 1. 基本的房间ID号, 作为房间唯一标识.
 *
 * 2. 直播演员相关信息基本信息.
 * 3.视频样式
 * 4.当前观众人数
 * 5.主播ID
 * 6.主播头像
 * 7.游戏ID
 */
public class LiveTicket implements ILiveTicket {

    //房间ID
    private DependencyProperty<Long> mSid = new DependencyProperty<Long>(0L);
    /**
     * Sub id of the room. isSameLivingRoom requires it to match exactly, whereas a zero sid or
     * presenter uid in the other ticket is skipped.
     */
    private DependencyProperty<Long> mSubSid = new DependencyProperty<Long>(0L);

    //在线人数
    private DependencyProperty<Long> mOnlineCount = new DependencyProperty<Long>(0L);

    //演员
    private DependencyProperty<Long> mPresenterUid = new DependencyProperty<Long>(0L);
    /**
     * Unlike the avatar, which starts as an empty string, the presenter name starts as null, so
     * getPresenterName can return null until setPresenterName or copyFrom writes it.
     */
    private DependencyProperty<String> mPresenterName = new DependencyProperty<String>(null);
    private DependencyProperty<String> mPresenterAvatar = new DependencyProperty<String>("");

    //直播间说明，直播标题。
    private DependencyProperty<String> mLiveDesc = new DependencyProperty<String>("");

    //视频样式
    private DependencyProperty<VideoStyle> mVideoStyle = new DependencyProperty<VideoStyle>(new VideoStyle(0L));

    //游戏项目
    private DependencyProperty<Integer> mGameId = new DependencyProperty<Integer>(-1);

    /**
     * Starts true, so a new ticket reports the room as live until setIsLiving or copyFrom says
     * otherwise, while mIsBeginLiving below starts false.
     */
    private DependencyProperty<Boolean> mIsLiving = new DependencyProperty<Boolean>(true);

    /**
     * 推流类型
     * 当sourceType=2时, screenType:
     * 0 竖屏直播间
     * 1 横屏直播间
     */
    private DependencyProperty<Integer> mSourceType = new DependencyProperty<Integer>(0);
    /**
     * Screen type is read only together with the source type: isMobileLiveRoom tests it for 0 and
     * isVideoRotate tests it for 1, and both also check the source type.
     */
    private DependencyProperty<Integer> mScreenType = new DependencyProperty<Integer>(0);

    private DependencyProperty<Long> mLiveId = new DependencyProperty<Long>(0L);
    private DependencyProperty<String> mScreenShot = new DependencyProperty<String>("");
    private DependencyProperty<Integer> mStartTime = new DependencyProperty<Integer>(0);
    private DependencyProperty<String> mGameName = new DependencyProperty<String>("");

    private DependencyProperty<Boolean> mIsBeginLiving = new DependencyProperty<Boolean>(false);

    /**
     * Trace source, tag id and password all start as null, so their getters can return null on a
     * new ticket.
     */
    private DependencyProperty<String> mTraceSource = new DependencyProperty<String>(null);

    private DependencyProperty<String> mTagId = new DependencyProperty<String>(null);

    private DependencyProperty<Long> mYYId = new DependencyProperty<Long>(0L);

    private DependencyProperty<Integer> mRoomId = new DependencyProperty<Integer>(0);

    private DependencyProperty<Boolean> mIsRoomSecret = new DependencyProperty<Boolean>(false);

    /**
     * Starts true while mIsRoomSecret starts false, so a new ticket reports a room that is not
     * secret and already verified.
     */
    private DependencyProperty<Boolean> mHasVerified = new DependencyProperty<Boolean>(true);

    private DependencyProperty<String> mPassword = new DependencyProperty<String>(null);

    public LiveTicket() {
    }

    /**
     * Copy constructor: fields first take their declared defaults and are then overwritten from
     * other; a null other leaves every default in place.
     */
    public LiveTicket(LiveTicket other) {
        copyFrom(other);
    }

    /**
     * Writes values directly into the properties, so the adjustments in setSubSid and
     * setOnlineCount are bypassed; for example, a zero online count in other is stored here as
     * zero. The trace source is not copied and keeps the value this ticket already held.
     */
    public void copyFrom(LiveTicket other) {
        if (other == null) {
            return;
        }
        mSid.set(other.getSid());
        mSubSid.set(other.getSubSid());
        mOnlineCount.set(other.getOnlineCount());
        mPresenterUid.set(other.getPresenterUid());
        mPresenterName.set(other.getPresenterName());
        mPresenterAvatar.set(other.getPresenterAvatar());
        mLiveDesc.set(other.getLiveDesc());
        mVideoStyle.set(other.getVideoStyle());
        mGameId.set(other.getGameId());
        mIsLiving.set(other.isLiving());
        mIsBeginLiving.set(other.isBeginLiving());
        mSourceType.set(other.getSourceType());
        mScreenType.set(other.getScreenType());
        mLiveId.set(other.getLiveId());
        mScreenShot.set(other.getScreenShot());
        mStartTime.set(other.getLiveStartTime());
        mGameName.set(other.getGameName());
        mTagId.set(other.getTagId());
        mYYId.set(other.getYYId());
        mRoomId.set(other.getRoomid());
        mPassword.set(other.getPassword());
        mHasVerified.set(other.hasVerified());
        mIsRoomSecret.set(other.isRoomSecret());
        mIsBeginLiving.set(other.isBeginLiving());
    }

    @Override
    public int getRoomid() {
        return mRoomId.get();
    }

    @Override
    public void setRoomid(int roomid) {
        mRoomId.set(roomid);
    }

    @Override
    public long getYYId() {
        return mYYId.get();
    }

    @Override
    public void setYYId(long yyId) {
        mYYId.set(yyId);
    }

    @Override
    public long getSid() {
        return mSid.get();
    }

    @Override
    public void setSid(long value) {
        mSid.set(value);
    }

    @Override
    public long getSubSid() {
        return mSubSid.get();
    }

    @Override
    public void setSubSid(long subSid) {
        // A negative value is narrowed to int, which keeps its low 32 bits (-1L becomes int -1),
        // and the result of MathUtils.getUnsignedInt on that int is stored in its place.
        // Non-negative values are stored unchanged.
        if (subSid < 0) {
            subSid = MathUtils.getUnsignedInt((int)subSid);
        }
        mSubSid.set(subSid);
    }


    @Override
    public long getOnlineCount() {
        return mOnlineCount.get();
    }

    @Override
    public void setOnlineCount(long newCount) {
        // Once isDefault reports false, a non-positive update is replaced by a random count from 1
        // to 50, because nextInt(50) yields 0 to 49 before the +1. Example: the count has been set
        // to 120 and an update of 0 arrives, so a value such as 37 is stored. While isDefault
        // reports true, the 0 is stored as given.
        if (!mOnlineCount.isDefault() && newCount <= 0) {
            newCount = new Random().nextInt(50) + 1;
        }
        mOnlineCount.set(newCount);
    }

    @Override
    public long getPresenterUid() {
        return mPresenterUid.get();
    }

    @Override
    public void setPresenterUid(long mPresenterUid) {
        this.mPresenterUid.set(mPresenterUid);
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
    public String getPresenterAvatar() {
        return mPresenterAvatar.get();
    }

    @Override
    public void setPresenterAvatar(String presenterAvatar) {
        this.mPresenterAvatar.set(presenterAvatar);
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
    public void setVideoStyle(VideoStyle vs) {
        mVideoStyle.set(vs);
    }

    @Override
    public int getGameId() {
        return mGameId.get();
    }

    /**
     * Asks the game id property whether it reports its default; that default is declared as -1,
     * while getGameId returns only the raw number.
     */
    @Override
    public boolean isGameIdDefault() {
        return mGameId.isDefault();
    }

    @Override
    public void setGameId(int gameId) {
        mGameId.set(gameId);
    }

    @Override
    public String getScreenShot() {
        return mScreenShot.get();
    }

    @Override
    public void setScreenShot(String screenShot) {
        mScreenShot.set(screenShot);
    }

    @Override
    public int getLiveStartTime() {
        return mStartTime.get();
    }

    @Override
    public void setLiveStartTime(int liveStartTime) {
        mStartTime.set(liveStartTime);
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
        return mPassword.get();
    }

    @Override
    public void setPassword(String password) {
        mPassword.set(password);
    }

    @Override
    public boolean hasVerified() {
        return mHasVerified.get();
    }

    @Override
    public void setHasVerified(boolean hasVerified) {
        mHasVerified.set(hasVerified);
    }

    @Override
    public boolean isRoomSecret() {
        return mIsRoomSecret.get();
    }

    @Override
    public void setIsRoomSecret(boolean isRoomSecret) {
        mIsRoomSecret.set(isRoomSecret);
    }

    /**
     * Each binding method hands the view, the backing property and the binder to BindUtil. Its
     * unbinding counterpart passes the same view and property to BindUtil.unbinding, so it should
     * be called with the view that was bound.
     */
    @Override
    public <V> void bindingIsRoomSecret(V view, ViewBinder<V, Boolean> binder) {
        BindUtil.bindingView(view, mIsRoomSecret, binder);
    }

    @Override
    public <V> void unbindingIsRoomSecret(V view) {
        BindUtil.unbinding(view, mIsRoomSecret);
    }

    @Override
    public <V> void bindingHasVerified(V view, ViewBinder<V, Boolean> binder) {
        BindUtil.bindingView(view, mHasVerified, binder);
    }

    @Override
    public <V> void unbindingHasVerified(V view) {
        BindUtil.unbinding(view, mHasVerified);
    }

    @Override
    public <V> void bindingPassword(V view, ViewBinder<V, String> binder) {
        BindUtil.bindingView(view, mPassword, binder);
    }

    @Override
    public <V> void unbindingPassword(V view) {
        BindUtil.unbinding(view, mPassword);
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
        mIsBeginLiving.set(isBeginLiving);
    }

    @Override
    public boolean isBeginLiving() {
        return mIsBeginLiving.get();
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

    /**
     * Source types 2 and 6 both count as mobile. Per the field note, when the source type is 2,
     * screen type 0 is a portrait room and 1 a landscape room.
     */
    @Override
    public boolean isMobileLive() {
        int sourceType = this.getSourceType();
        return sourceType == 2 || sourceType == 6;
    }

    /**
     * Needs a mobile source and screen type 0. For example, source 6 with screen 0 gives true, and
     * source 2 with screen 1 gives false.
     */
    @Override
    public boolean isMobileLiveRoom() {
        return isMobileLive() && mScreenType.get() == 0;
    }

    /**
     * Source types 10, 11 and 12 each pick out one room kind in the three checks here, and none of
     * them looks at the screen type.
     */
    @Override
    public boolean isFMLiveRoom() {
        return getSourceType() == 10;
    }

    @Override
    public boolean isMatchLiveRoom() {
        return getSourceType() == 12;
    }

    @Override
    public boolean isStarShowRoom() {
        return getSourceType() == 11;
    }

    /**
     * Only source type 2 with screen type 1 returns true. Source type 6 with screen type 1 is
     * still mobile by isMobileLive but returns false here.
     */
    @Override
    public boolean isVideoRotate() {
        return this.getSourceType() == 2 && this.getScreenType() == 1;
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
    public String getTraceSource() {
        return mTraceSource.get();
    }

    @Override
    public void setTraceSource(String tracesource) {
        mTraceSource.set(tracesource);
    }

    @Override
    public String getTagId() {
        return mTagId.get();
    }

    @Override
    public void setTagId(String mTagId) {
        this.mTagId.set(mTagId);
    }

    /**
     * The sid and sub sid bindings are separate, so a view bound to one sees no change when only
     * the other is set.
     */
    @Override
    public <V> void bindingSid(V view, ViewBinder<V, Long> binder) {
        BindUtil.bindingView(view, mSid, binder);
    }

    @Override
    public <V> void unbindingSid(V view) {
        BindUtil.unbinding(view, mSid);
    }

    @Override
    public <V> void bindingSubSid(V view, ViewBinder<V, Long> binder) {
        BindUtil.bindingView(view, mSubSid, binder);
    }

    @Override
    public <V> void unbindingSubSid(V view) {
        BindUtil.unbinding(view, mSubSid);
    }

    @Override
    public <V> void bindingOnlineCount(V view, ViewBinder<V, Long> binder) {
        BindUtil.bindingView(view, mOnlineCount, binder);
    }

    @Override
    public <V> void unbindingOnlineCount(V view) {
        BindUtil.unbinding(view, mOnlineCount);
    }

    @Override
    public <V> void bindingPresenterUid(V view, ViewBinder<V, Long> binder) {
        BindUtil.bindingView(view, mPresenterUid, binder);
    }

    @Override
    public <V> void unbindingPresenterUid(V view) {
        BindUtil.unbinding(view, mPresenterUid);
    }

    @Override
    public <V> void bindingPresenterName(V view, ViewBinder<V, String> binder) {
        BindUtil.bindingView(view, mPresenterName, binder);
    }

    @Override
    public <V> void unbindingPresenterName(V view) {
        BindUtil.unbinding(view, mPresenterName);
    }

    @Override
    public <V> void bindingPresenterAvatar(V view, ViewBinder<V, String> binder) {
        BindUtil.bindingView(view, mPresenterAvatar, binder);
    }

    @Override
    public <V> void unbindingPresenterAvatar(V view) {
        BindUtil.unbinding(view, mPresenterAvatar);
    }

    @Override
    public <V> void bindingLiveDesc(V view, ViewBinder<V, String> binder) {
        BindUtil.bindingView(view, mLiveDesc, binder);
    }

    @Override
    public <V> void unbindingLiveDesc(V view) {
        BindUtil.unbinding(view, mLiveDesc);
    }

    @Override
    public <V> void bindingVideoStyle(V view, ViewBinder<V, VideoStyle> binder) {
        BindUtil.bindingView(view, mVideoStyle, binder);
    }

    @Override
    public <V> void unbindingVideoStyle(V view) {
        BindUtil.unbinding(view, mVideoStyle);
    }

    @Override
    public <V> void bindingGameId(V view, ViewBinder<V, Integer> binder) {
        BindUtil.bindingView(view, mGameId, binder);
    }

    @Override
    public <V> void unbindingGameId(V view) {
        BindUtil.unbinding(view, mGameId);
    }

    @Override
    public <V> void bindingIsLiving(V view, ViewBinder<V, Boolean> binder) {
        BindUtil.bindingView(view, mIsLiving, binder);
    }

    @Override
    public <V> void unbindingIsLiving(V view) {
        BindUtil.unbinding(view, mIsLiving);
    }

    @Override
    public <V> void bindingSourceType(V view, ViewBinder<V, Integer> binder) {
        BindUtil.bindingView(view, mSourceType, binder);
    }

    @Override
    public <V> void unbindingSourceType(V view) {
        BindUtil.unbinding(view, mSourceType);
    }

    @Override
    public <V> void bindingScreenType(V view, ViewBinder<V, Integer> binder) {
        BindUtil.bindingView(view, mScreenType, binder);
    }

    @Override
    public <V> void unbindingScreenType(V view) {
        BindUtil.unbinding(view, mScreenType);
    }

    public <V> void bindingLiveId(V view, ViewBinder<V, Long> binder) {
        BindUtil.bindingView(view, mLiveId, binder);
    }

    public <V> void unbindingLiveId(V view) {
        BindUtil.unbinding(view, mLiveId);
    }

    @Override
    public <V> void bindingScreenShot(V view, ViewBinder<V, String> binder) {
        BindUtil.bindingView(view, mScreenShot, binder);
    }

    @Override
    public <V> void unbindingScreenShot(V view) {
        BindUtil.unbinding(view, mScreenShot);
    }

    @Override
    public <V> void bindingStartTime(V view, ViewBinder<V, Integer> binder) {
        BindUtil.bindingView(view, mStartTime, binder);
    }

    @Override
    public <V> void unbindingStartTime(V view) {
        BindUtil.unbinding(view, mStartTime);
    }

    @Override
    public <V> void bindingGameName(V view, ViewBinder<V, String> binder) {
        BindUtil.bindingView(view, mGameName, binder);
    }

    @Override
    public <V> void unbindingGameName(V view) {
        BindUtil.unbinding(view, mGameName);
    }

    @Override
    public <V> void bindingTagId(V view, ViewBinder<V, String> binder) {
        BindUtil.bindingView(view, mTagId, binder);
    }

    @Override
    public <V> void unbindingTagId(V view) {
        BindUtil.unbinding(view, mTagId);
    }

    @Override
    public <V> void bindingYYId(V view, ViewBinder<V, Long> binder) {
        BindUtil.bindingView(view, mYYId, binder);
    }

    @Override
    public <V> void unbindingYYId(V view) {
        BindUtil.unbinding(view, mYYId);
    }

    @Override
    public <V> void bindingRoomId(V view, ViewBinder<V, Integer> binder) {
        BindUtil.bindingView(view, mRoomId, binder);
    }

    @Override
    public <V> void unbindingRoomId(V view) {
        BindUtil.unbinding(view, mRoomId);
    }

    /**
     * Returns false for null. The checks run presenter uid first, then sid, and finish with the
     * sub id.
     */
    @Override
    public boolean isSameLivingRoom(ILiveTicket liveRoom) {
        if (liveRoom == null) {
            return false;
        }
        // A presenter uid of 0 in the other ticket skips this test; any other value must equal
        // this ticket's uid. Only the other ticket's zero is skipped, so a zero here does not
        // match a non-zero uid there.
        if (liveRoom.getPresenterUid() != 0 && liveRoom.getPresenterUid() != this.getPresenterUid()) {
            return false;
        }
        // Same wildcard rule for sid. Example: if other has sid 7 and this ticket has sid 8, the
        // result is false before sub ids are compared.
        if (liveRoom.getSid() != 0 && liveRoom.getSid() != this.getSid()) {
            return false;
        }
        // The sub id must always be equal. Example: other has uid 0, sid 0 and subSid 5, and this
        // ticket has subSid 5, so the result is true whatever this ticket's uid and sid are.
        if (liveRoom.getSubSid() == this.getSubSid()) {
            return true;
        }
        return false;
    }

    /**
     * Calls reset on all 24 properties, including the trace source that copyFrom leaves untouched.
     */
    public void reset() {
        mSid.reset();
        mSubSid.reset();
        mOnlineCount.reset();
        mPresenterUid.reset();
        mPresenterName.reset();
        mPresenterAvatar.reset();
        mLiveDesc.reset();
        mVideoStyle.reset();
        mGameId.reset();
        mIsLiving.reset();
        mSourceType.reset();
        mScreenType.reset();
        mLiveId.reset();
        mScreenShot.reset();
        mStartTime.reset();
        mGameName.reset();
        mTraceSource.reset();
        mTagId.reset();
        mYYId.reset();
        mRoomId.reset();
        mHasVerified.reset();
        mPassword.reset();
        mIsRoomSecret.reset();
        mIsBeginLiving.reset();
    }

    /**
     * Lists only some of the fields: start time, game name, trace source, tag id, YY id and room
     * id are left out. Each property object is appended as is, so the text for each value comes
     * from that object's own string form.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("LiveTicket{");
        sb.append("mSid=").append(mSid);
        sb.append(", mSubSid=").append(mSubSid);
        sb.append(", mOnlineCount=").append(mOnlineCount);
        sb.append(", mPresenterUid=").append(mPresenterUid);
        sb.append(", mPresenterName=").append(mPresenterName);
        sb.append(", mPresenterAvatar=").append(mPresenterAvatar);
        sb.append(", mLiveDesc=").append(mLiveDesc);
        sb.append(", mVideoStyle=").append(mVideoStyle);
        sb.append(", mGameId=").append(mGameId);
        sb.append(", mIsLiving=").append(mIsLiving);
        sb.append(", mIsBeginLiving=").append(mIsBeginLiving);
        sb.append(", mSourceType=").append(mSourceType);
        sb.append(", mScreenType=").append(mScreenType);
        sb.append(", mLiveId=").append(mLiveId);
        sb.append(", mScreenShot=").append(mScreenShot);
        sb.append(", mHasVerified+").append(mHasVerified);
        sb.append(", mPassword=").append(mPassword);
        sb.append(", mIsRoomSecret=").append(mIsRoomSecret);
        sb.append('}');
        return sb.toString();
    }
}
