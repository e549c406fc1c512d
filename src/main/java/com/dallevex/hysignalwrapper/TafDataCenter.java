/*
 * Holds one shared set of session values and push-registration state, reached through a lazily
 * created singleton. Callers store the uid, guid, token, token type and UA here, and getUserId
 * copies them into a new UserId on each call. User and channel/group pushes each keep a registered
 * flag and the last RegMsgPushInfo. Group registers live in a concurrent map from group id to
 * PushRegister, and any group push counts as registered only while that map is non-empty.
 */
package com.dallevex.hysignalwrapper;

import com.duowan.HUYA.UserId;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TafDataCenter {

    /**
     * Session values start at zero or empty strings, so calling getUserId before any setter yields
     * a UserId with these defaults.
     */
    private long mUid = 0L;
    private String mGuid = "";
    private String mToken = "";
    private String mUdbAppId = "";
    private String mHuYaUA = "";
    /**
     * Token type has no getter; it is read only when getUserId builds a UserId.
     */
    private int mTokenType = 0;

    private boolean mUidPushMsgRegisterred = false;
    private boolean mChannelOrGroupPushMsgRegisterred = false;

    private RegMsgPushInfo mLastUidRegMsgPushInfo;//用户ID等
    private RegMsgPushInfo mLastChannelOrGroupRegMsgPushInfo;//主播频道ID等

    private RegisterPushMsgListener mChannelOrGroupPushMsgRegListener;//注册频道或者用户消息推送监听

    /**
     * A concurrent map lets registers be added and removed from different threads. A second put
     * with the same group id replaces the earlier PushRegister, and null keys or values throw
     * NullPointerException.
     */
    private Map<String, PushRegister> mGroupPushRegisterMap = new ConcurrentHashMap<>();//房间号、主播频道ID等<---->与之对应的计时注册任务

    private static TafDataCenter sInstance;

    private TafDataCenter() {

    }

    public static TafDataCenter getInstance() {
        // The unlocked test skips the lock once an instance exists, and the second test inside the
        // lock keeps two racing callers from each building one.
        if (sInstance == null) {
            synchronized (TafDataCenter.class) {
                if (sInstance == null) {
                    sInstance = new TafDataCenter();
                }
            }
        }
        return sInstance;
    }

    public long getUid() {
        return mUid;
    }

    public void setUid(long mUid) {
        this.mUid = mUid;
    }

    public String getGuid() {
        return mGuid;
    }

    public void setGuid(String mGuid) {
        this.mGuid = mGuid;
    }

    public String getToken() {
        return mToken;
    }

    public void setToken(String mToken) {
        this.mToken = mToken;
    }

    public String getUdbAppId() {
        return mUdbAppId;
    }

    public void setUdbAppId(String mUdbAppId) {
        this.mUdbAppId = mUdbAppId;
    }

    public String getHuYaUA() {
        return mHuYaUA;
    }

    public void setHuYaUA(String mHuYaUA) {
        this.mHuYaUA = mHuYaUA;
    }

    public RegMsgPushInfo getLastUidRegMsgPushInfo() {
        return mLastUidRegMsgPushInfo;
    }

    public void setLastUidRegMsgPushInfo(RegMsgPushInfo mLastUidRegMsgPushInfo) {
        this.mLastUidRegMsgPushInfo = mLastUidRegMsgPushInfo;
    }

    public boolean isUidPushMsgRegisterred() {
        return mUidPushMsgRegisterred;
    }

    public void setUidPushMsgRegisterred(boolean mUidPushMsgRegisterred) {
        this.mUidPushMsgRegisterred = mUidPushMsgRegisterred;
    }

    public RegMsgPushInfo getLastChannelOrGroupRegMsgPushInfo() {
        return mLastChannelOrGroupRegMsgPushInfo;
    }

    public void setLastChannelOrGroupRegMsgPushInfo(RegMsgPushInfo mLastChannelOrGroupRegMsgPushInfo) {
        this.mLastChannelOrGroupRegMsgPushInfo = mLastChannelOrGroupRegMsgPushInfo;
    }

    public boolean isChannelOrGroupPushMsgRegisterred() {
        return mChannelOrGroupPushMsgRegisterred;
    }

    public void setChannelOrGroupPushMsgRegisterred(boolean mChannelOrGroupPushMsgRegisterred) {
        this.mChannelOrGroupPushMsgRegisterred = mChannelOrGroupPushMsgRegisterred;
    }

    public void setChannelOrGroupPushMsgRegListener(RegisterPushMsgListener mChannelOrGroupPushMsgRegListener) {
        this.mChannelOrGroupPushMsgRegListener = mChannelOrGroupPushMsgRegListener;
    }

    public RegisterPushMsgListener getChannelOrGroupPushMsgRegListener() {
        return mChannelOrGroupPushMsgRegListener;
    }

    public boolean isGroupPushMsgRegisterred() {
        // This is derived from the map rather than a flag: it is true while at least one group
        // register is stored.
        return !mGroupPushRegisterMap.isEmpty();
    }

    public void addGroupPushRegister(String groupId, PushRegister pushRegister) {
        mGroupPushRegisterMap.put(groupId, pushRegister);
    }

    public void removeGroupPushRegister(String groupId) {
        mGroupPushRegisterMap.remove(groupId);
    }

    public Map<String, PushRegister> getGroupPushRegisterMap() {
        // This returns the live map, so changes made through it alter this state directly.
        return mGroupPushRegisterMap;
    }

    public ArrayList<String> getRegisteredGroupIdList() {
        // A new list is built from the current keys, so callers may change it without touching the
        // map. Iterating the concurrent map does not fail if registers change meanwhile, but it
        // may miss or include them.
        ArrayList<String> mRegisteredGroupIdList = new ArrayList<>();
        Iterator<String> iterator = mGroupPushRegisterMap.keySet().iterator();
        while (iterator.hasNext()) {
            mRegisteredGroupIdList.add(iterator.next());
        }
        return mRegisteredGroupIdList;
    }

    public void init(String huyaua) {
        // Only the UA is set here; uid, guid, token and token type keep their current values.
        this.mHuYaUA = huyaua;
    }

    /*****************
     * 类  别 : 内部类
     * 功  能 : 封装注册推送消息的内容
     *****************/
   public static class RegMsgPushInfo {
        /**
         * These are plain public fields; the constructor copies its six arguments in order without
         * checking them.
         */
        public int mPushType = 0;
        public long mTid = 0;
        public long mSid = 0;
        public long mUid = 0;
        public long mGroupId = 0;
        public long mGroupType = 0;

        public RegMsgPushInfo(int mPushType, long mTid, long mSid, long mUid, long mGroupId, long mGroupType) {
            this.mPushType = mPushType;
            this.mTid = mTid;
            this.mSid = mSid;
            this.mUid = mUid;
            this.mGroupId = mGroupId;
            this.mGroupType = mGroupType;
        }

    }

    /******************
     * 功 能: 生成taf的UserId对象
     ******************/
    public UserId getUserId() {
        // A new UserId is built on each call from the current fields, so later setter calls do not
        // affect one already returned.
        UserId userId = new UserId();
        userId.setLUid(mUid);
        userId.setSGuid(mGuid);
        userId.setSToken(mToken);
        userId.setITokenType(mTokenType);
        userId.setSHuYaUA(mHuYaUA);
        return userId;
    }

    public void setTokenType(int tokenType) {
        this.mTokenType = tokenType;
    }
}
