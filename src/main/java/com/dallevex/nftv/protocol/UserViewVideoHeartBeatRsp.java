/*
 * Carries the answer to a heartbeat: a common result block and the view id, encoded as Jce tags 0
 * and 1. writeTo and readFrom must agree on these tags. Both Parcelable paths run through them, so
 * a Parcel holds the same bytes the Jce stream produces.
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

public class UserViewVideoHeartBeatRsp extends JceStruct implements Cloneable, Parcelable {

    /**
     * Shared template for decoding tag 0. It is created on the first readFrom and kept for every
     * later instance.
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
     * Leaves tRsp null and sViewId empty; CREATOR builds from this state before reading.
     */
    public UserViewVideoHeartBeatRsp() {
        setTRsp(this.tRsp);
        setSViewId(this.sViewId);
    }

    public UserViewVideoHeartBeatRsp(VDCommRsp tRsp, String sViewId) {
        setTRsp(tRsp);
        setSViewId(sViewId);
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

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        UserViewVideoHeartBeatRsp myClass = (UserViewVideoHeartBeatRsp) o;
        // Both fields decide equality, and hashCode combines the same two fields.
        return JceUtil.equals(this.tRsp, myClass.tRsp) &&
                JceUtil.equals(this.sViewId, myClass.sViewId);
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(this.tRsp),
                JceUtil.hashCode(this.sViewId)
        });
    }

    /**
     * Shallow copy, so the clone shares the same tRsp object.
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
     * A null tRsp or sViewId is left out of the output, and the decoder then sees that tag as
     * absent.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.tRsp != null) {
            jceOutputStream.write(this.tRsp, 0);
        }
        if (this.sViewId != null) {
            jceOutputStream.write(this.sViewId, 1);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tRsp == null) {
            cache_tRsp = new VDCommRsp();
        }
        // Tag 0 is decoded as a VDCommRsp using the shared template. It is not required, so an
        // encoding without it still decodes.
        setTRsp((VDCommRsp) jceInputStream.read(cache_tRsp, 0, false));
        setSViewId(jceInputStream.readString(1, false));
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplay = new JceDisplayer(sb, level);
        jceDisplay.display(this.tRsp, "tRsp");
        jceDisplay.display(this.sViewId, "sViewId");
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Ignores flags and writes the whole Jce encoding as one byte array, which CREATOR reads back.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    /**
     * Wraps the parcel bytes in a Jce input stream and fills a fresh default instance through
     * readFrom.
     */
    public static final Parcelable.Creator<UserViewVideoHeartBeatRsp> CREATOR = new Parcelable.Creator<UserViewVideoHeartBeatRsp>() {
        public UserViewVideoHeartBeatRsp createFromParcel(Parcel parcel) {
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(parcel.createByteArray());
            UserViewVideoHeartBeatRsp myClass = new UserViewVideoHeartBeatRsp();
            myClass.readFrom(jceInputStream);
            return myClass;
        }

        public UserViewVideoHeartBeatRsp[] newArray(int size) {
            return new UserViewVideoHeartBeatRsp[size];
        }
    };

    public String className() {
        return "HUYA.UserViewVideoHeartBeatRsp";
    }

    public String fullClassName() {
        return "com.dallevex.nftv.protocol.UserViewVideoHeartBeatRsp";
    }
}
