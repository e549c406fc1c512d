/*
 * Bundles a user credential, a video id and a business id for a view report, and converts them to
 * and from Jce tagged bytes at tags 0, 1 and 2. writeTo and readFrom share that tag layout. The
 * Parcelable methods move the same encoding through an Android Parcel.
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

/**
 * <p>用户上报观看请求</p>
 */
public class UserViewVideoReq extends JceStruct implements Cloneable, Parcelable {

    /**
     * Shared template for reading the UserId at tag 0; it is made on the first readFrom and reused
     * afterwards.
     */
    static UserId cache_tId;
    /**
     * <p>用户id、凭证</p>
     */
    public UserId tId = null;

    /**
     * <p>短视频id</p>
     */
    public String sVideoId = "";

    /**
     * <p>业务id</p>
     */
    public String sdid = "";

    /**
     * Starts with a null tId and empty ids, which is the state CREATOR decodes into.
     */
    public UserViewVideoReq() {
        setTId(this.tId);
        setSVideoId(this.sVideoId);
        setSdid(this.sdid);
    }

    public UserViewVideoReq(UserId tId, String sVideoId, String sdid) {
        setTId(tId);
        setSVideoId(sVideoId);
        setSdid(sdid);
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

    public String getSdid() {
        return this.sdid;
    }

    public void setSdid(String sdid) {
        this.sdid = sdid;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        UserViewVideoReq myClass = (UserViewVideoReq) o;
        // Equality covers all three fields, the same ones hashCode mixes.
        return JceUtil.equals(this.tId, myClass.tId) &&
                JceUtil.equals(this.sVideoId, myClass.sVideoId) &&
                JceUtil.equals(this.sdid, myClass.sdid);
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(this.tId),
                JceUtil.hashCode(this.sVideoId),
                JceUtil.hashCode(this.sdid)
        });
    }

    /**
     * Shallow copy, so the clone and the original share one UserId.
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
     * Null fields are skipped, so a request without tId carries only tags 1 and 2. The tag numbers
     * must stay in step with readFrom.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.tId != null) {
            jceOutputStream.write(this.tId, 0);
        }
        if (this.sVideoId != null) {
            jceOutputStream.write(this.sVideoId, 1);
        }
        if (this.sdid != null) {
            jceOutputStream.write(this.sdid, 2);
        }
    }

    /**
     * Each tag is optional on read, so a partial encoding still produces an object.
     */
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        setTId((UserId) jceInputStream.read(cache_tId, 0, false));
        setSVideoId(jceInputStream.readString(1, false));
        setSdid(jceInputStream.readString(2, false));
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplay = new JceDisplayer(sb, level);
        jceDisplay.display(this.tId, "tId");
        jceDisplay.display(this.sVideoId, "sVideoId");
        jceDisplay.display(this.sdid, "sdid");
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Serializes through writeTo and stores the bytes as a single array; flags play no part.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    /**
     * Reverses writeToParcel: the byte array is wrapped, decoded by readFrom into a default
     * instance, and returned.
     */
    public static final Parcelable.Creator<UserViewVideoReq> CREATOR = new Parcelable.Creator<UserViewVideoReq>() {
        public UserViewVideoReq createFromParcel(Parcel parcel) {
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(parcel.createByteArray());
            UserViewVideoReq myClass = new UserViewVideoReq();
            myClass.readFrom(jceInputStream);
            return myClass;
        }

        public UserViewVideoReq[] newArray(int size) {
            return new UserViewVideoReq[size];
        }
    };

    /**
     * Returns the protocol struct name, as opposed to the Java name from fullClassName.
     */
    public String className() {
        return "HUYA.UserViewVideoReq";
    }

    public String fullClassName() {
        return "com.dallevex.nftv.protocol.UserViewVideoReq";
    }
}
