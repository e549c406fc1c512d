/*
 * Holds the answer to a view report: a common result block, a view id and a heartbeat frequency,
 * at Jce tags 0, 1 and 2. writeTo and readFrom use that layout. Both Parcelable methods pass
 * through them, so a Parcel carries the Jce encoding.
 */
package com.dallevex.nftv.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class UserViewVideoRsp extends JceStruct implements Cloneable, Parcelable {

    /**
     * Shared template for reading the result block at tag 0, built once on first use.
     */
    static VDCommRsp cache_tRsp;
    /**
     * <p>公共返回</p>
     */
    public VDCommRsp tRsp = null;

    /**
     * <p>观看视频id</p>
     */
    public String sViewId = "";

    /**
     * <p>用户上报心跳频率</p>
     */
    public int iHeartbeatFre = 0;

    /**
     * Starts with a null tRsp, an empty sViewId and zero frequency, which is the state CREATOR
     * decodes into.
     */
    public UserViewVideoRsp() {
        setTRsp(this.tRsp);
        setSViewId(this.sViewId);
        setIHeartbeatFre(this.iHeartbeatFre);
    }

    public UserViewVideoRsp(VDCommRsp tRsp, String sViewId, int iHeartbeatFre) {
        setTRsp(tRsp);
        setSViewId(sViewId);
        setIHeartbeatFre(iHeartbeatFre);
    }

    public VDCommRsp getTRsp() {
        return this.tRsp;
    }

    public void setTRsp(VDCommRsp tRsp) {
        this.tRsp = tRsp;
    }

    public String getSViewId() {
        return this.sViewId;
    }

    public void setSViewId(String sViewId) {
        this.sViewId = sViewId;
    }

    public int getIHeartbeatFre() {
        return this.iHeartbeatFre;
    }

    public void setIHeartbeatFre(int iHeartbeatFre) {
        this.iHeartbeatFre = iHeartbeatFre;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        UserViewVideoRsp myClass = (UserViewVideoRsp) o;
        // Equality and hashCode both use all three fields.
        return JceUtil.equals(this.tRsp, myClass.tRsp) &&
                JceUtil.equals(this.sViewId, myClass.sViewId) &&
                JceUtil.equals(this.iHeartbeatFre, myClass.iHeartbeatFre);
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(this.tRsp),
                JceUtil.hashCode(this.sViewId),
                JceUtil.hashCode(this.iHeartbeatFre)
        });
    }

    /**
     * Shallow copy, so tRsp stays shared between the clone and the original.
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
     * tRsp and sViewId are written only when non-null. The frequency is a primitive and is always
     * written at tag 2, even when zero.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.tRsp != null) {
            jceOutputStream.write(this.tRsp, 0);
        }
        if (this.sViewId != null) {
            jceOutputStream.write(this.sViewId, 1);
        }
        jceOutputStream.write(this.iHeartbeatFre, 2);
    }

    /**
     * All three tags are read as optional, matching the numbers writeTo uses.
     */
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tRsp == null) {
            cache_tRsp = new VDCommRsp();
        }
        setTRsp((VDCommRsp) jceInputStream.read(cache_tRsp, 0, false));
        setSViewId(jceInputStream.readString(1, false));
        // The current iHeartbeatFre is the fallback value, so a missing tag 2 leaves zero on a
        // fresh object.
        setIHeartbeatFre(jceInputStream.read(this.iHeartbeatFre, 2, false));
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplay = new JceDisplayer(sb, level);
        jceDisplay.display(this.tRsp, "tRsp");
        jceDisplay.display(this.sViewId, "sViewId");
        jceDisplay.display(this.iHeartbeatFre, "iHeartbeatFre");
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Writes the Jce encoding as one byte array; flags are unused.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    /**
     * Wraps the parcel's byte array, decodes it into a default instance with readFrom, and returns
     * that instance.
     */
    public static final Parcelable.Creator<UserViewVideoRsp> CREATOR = new Parcelable.Creator<UserViewVideoRsp>() {
        public UserViewVideoRsp createFromParcel(Parcel parcel) {
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(parcel.createByteArray());
            UserViewVideoRsp myClass = new UserViewVideoRsp();
            myClass.readFrom(jceInputStream);
            return myClass;
        }

        public UserViewVideoRsp[] newArray(int size) {
            return new UserViewVideoRsp[size];
        }
    };

    /**
     * Returns the protocol struct name, distinct from the Java name fullClassName returns.
     */
    public String className() {
        return "HUYA.UserViewVideoRsp";
    }

    public String fullClassName() {
        return "com.dallevex.nftv.protocol.UserViewVideoRsp";
    }
}
