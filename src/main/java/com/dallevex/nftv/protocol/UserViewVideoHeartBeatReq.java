/*
 * Holds one playback heartbeat (user credential, video and view ids, business id, extension map,
 * state and current position) and converts it to and from Jce tagged bytes. writeTo and readFrom
 * use the same tag numbers (0, 1, 2, 3, 5, 6, 8), and the peer must use them too. Both Parcelable
 * paths run through these two methods, so a Parcel carries exactly the Jce encoding. The static
 * cache fields are templates shared by all instances and created lazily on the first readFrom.
 */
package com.dallevex.nftv.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.HUYA.UserId;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * 用户上报心跳
 * </p>
 */
public class UserViewVideoHeartBeatReq extends JceStruct implements Cloneable, Parcelable {

    /**
     * Shared template handed to the UserId read in readFrom. It is created on first use and never
     * reset.
     */
    static UserId cache_tId;

    /**
     * Shared template for the extension map read. Its one entry gives the map decoder the key and
     * value types it needs.
     */
    static Map<String, String> cache_mExt;

    /**
     * <p>用户id、凭证</p>
     */
    public UserId tId = null;

    /**
     * <p>短视频id</p>
     */
    public String sVideoId = "";

    /**
     * <p>观看视频id，来自UserViewVideoRsp</p>
     */
    public String sViewId = "";

    /**
     * <p>业务id</p>
     */
    public String sdid = "";

    /**
     * <p>扩展字段</p>
     */
    public Map<String, String> mExt = null;

    /**
     * <p>状态</p>
     */
    public int iState = 0;

    /**
     * <p>当前播放到的地方</p>
     */
    public long lCurPos = 0L;

    /**
     * Passes each field's initializer value back through its setter. A new object therefore starts
     * with null tId and mExt, empty strings, and zero state and position. CREATOR builds on this
     * state before calling readFrom.
     */
    public UserViewVideoHeartBeatReq() {
        setTId(this.tId);
        setSVideoId(this.sVideoId);
        setSViewId(this.sViewId);
        setSdid(this.sdid);
        setMExt(this.mExt);
        setIState(this.iState);
        setLCurPos(this.lCurPos);
    }

    /**
     * Stores the arguments as given, with no null checks; writeTo later skips any null references.
     */
    public UserViewVideoHeartBeatReq(UserId tId, String sVideoId, String sViewId, String sdid, Map<String, String> mExt, int iState, long lCurPos) {
        setTId(tId);
        setSVideoId(sVideoId);
        setSViewId(sViewId);
        setSdid(sdid);
        setMExt(mExt);
        setIState(iState);
        setLCurPos(lCurPos);
    }

    public UserId getTId() {
        return this.tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public String getSVideoId() {
        return this.sVideoId;
    }

    public void setSVideoId(String sVideoId) {
        this.sVideoId = sVideoId;
    }

    public String getSViewId() {
        return this.sViewId;
    }

    public void setSViewId(String sViewId) {
        this.sViewId = sViewId;
    }

    public String getSdid() {
        return this.sdid;
    }

    public void setSdid(String sdid) {
        this.sdid = sdid;
    }

    public Map<String, String> getMExt() {
        return this.mExt;
    }

    public void setMExt(Map<String, String> mExt) {
        this.mExt = mExt;
    }

    public int getIState() {
        return this.iState;
    }

    public void setIState(int iState) {
        this.iState = iState;
    }

    public long getLCurPos() {
        return this.lCurPos;
    }

    public void setLCurPos(long lCurPos) {
        this.lCurPos = lCurPos;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        UserViewVideoHeartBeatReq myClass = (UserViewVideoHeartBeatReq) o;
        // Compares all seven fields through JceUtil, the same set hashCode uses, so equal objects
        // hash alike.
        return JceUtil.equals(this.tId, myClass.tId) &&
                JceUtil.equals(this.sVideoId, myClass.sVideoId) &&
                JceUtil.equals(this.sViewId, myClass.sViewId) &&
                JceUtil.equals(this.sdid, myClass.sdid) &&
                JceUtil.equals(this.mExt, myClass.mExt) &&
                JceUtil.equals(this.iState, myClass.iState) &&
                JceUtil.equals(this.lCurPos, myClass.lCurPos);
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(this.tId),
                JceUtil.hashCode(this.sVideoId),
                JceUtil.hashCode(this.sViewId),
                JceUtil.hashCode(this.sdid),
                JceUtil.hashCode(this.mExt),
                JceUtil.hashCode(this.iState),
                JceUtil.hashCode(this.lCurPos)
        });
    }

    /**
     * Shallow copy from Object.clone, so tId and mExt stay shared with the original. The class
     * implements Cloneable, so the catch is not reached.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    /**
     * Writes fields in ascending tag order, and tags 4 and 7 are unused. Readers expect exactly
     * these numbers, so changing one breaks existing encoded data. Null references are left out,
     * while iState and lCurPos are always written.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.tId != null) {
            jceOutputStream.write(this.tId, 0);
        }
        if (this.sVideoId != null) {
            jceOutputStream.write(this.sVideoId, 1);
        }
        if (this.sViewId != null) {
            jceOutputStream.write(this.sViewId, 2);
        }
        if (this.sdid != null) {
            jceOutputStream.write(this.sdid, 3);
        }
        if (this.mExt != null) {
            jceOutputStream.write(this.mExt, 5);
        }
        jceOutputStream.write(this.iState, 6);
        jceOutputStream.write(this.lCurPos, 8);
    }

    /**
     * Reads the same tags writeTo uses, and none is required, so a missing tag does not fail the
     * decode.
     */
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        setTId((UserId) jceInputStream.read(cache_tId, 0, false));
        setSVideoId(jceInputStream.readString(1, false));
        setSViewId(jceInputStream.readString(2, false));
        setSdid(jceInputStream.readString(3, false));
        if (cache_mExt == null) {
            cache_mExt = new HashMap<>();
            // The placeholder entry exists only so the decoder can take String key and value types
            // from the template map.
            cache_mExt.put("", "");
        }
        setMExt((Map) jceInputStream.read(cache_mExt, 5, false));
        // The current field value is passed as the default. If tag 6 is absent, iState keeps what
        // it held, which is zero for an object from CREATOR.
        setIState(jceInputStream.read(this.iState, 6, false));
        setLCurPos(jceInputStream.read(this.lCurPos, 8, false));
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplay = new JceDisplayer(sb, level);
        jceDisplay.display(this.tId, "tId");
        jceDisplay.display(this.sVideoId, "sVideoId");
        jceDisplay.display(this.sViewId, "sViewId");
        jceDisplay.display(this.sdid, "sdid");
        jceDisplay.display(this.mExt, "mExt");
        jceDisplay.display(this.iState, "iState");
        jceDisplay.display(this.lCurPos, "lCurPos");
    }

    public int describeContents() {
        return 0;
    }

    /**
     * flags are ignored; the parcel holds one byte array with the full Jce encoding, which CREATOR
     * reads back.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    /**
     * Rebuilds an instance by wrapping the parcel's byte array in a JceInputStream and running
     * readFrom on a default-constructed object.
     */
    public static final Parcelable.Creator<UserViewVideoHeartBeatReq> CREATOR = new Parcelable.Creator<UserViewVideoHeartBeatReq>() {
        public UserViewVideoHeartBeatReq createFromParcel(Parcel parcel) {
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(parcel.createByteArray());
            UserViewVideoHeartBeatReq myClass = new UserViewVideoHeartBeatReq();
            myClass.readFrom(jceInputStream);
            return myClass;
        }

        public UserViewVideoHeartBeatReq[] newArray(int size) {
            return new UserViewVideoHeartBeatReq[size];
        }
    };

    /**
     * Returns the protocol struct name, which is separate from the Java class name that
     * fullClassName gives.
     */
    public String className() {
        return "HUYA.UserViewVideoHeartBeatReq";
    }

    public String fullClassName() {
        return "com.dallevex.nftv.protocol.UserViewVideoHeartBeatReq";
    }
}
