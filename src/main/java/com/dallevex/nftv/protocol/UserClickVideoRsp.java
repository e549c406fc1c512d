/*
 * Holds the reply to a user click on a video: a single VDCommRsp stored under JCE tag 0. writeTo
 * encodes that field only when it is non-null. readFrom decodes tag 0 by passing a shared static
 * VDCommRsp prototype to the input stream. Parcel transport reuses this encoding: writeToParcel
 * writes the encoded bytes as one byte array, and CREATOR wraps that array in a JceInputStream and
 * calls readFrom on a new instance.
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

public class UserClickVideoRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * The bytes are wrapped into the stream before readFrom runs, because readFrom only pulls from
     * whatever the stream already holds.
     */
    public static final Creator<UserClickVideoRsp> CREATOR = new Creator<UserClickVideoRsp>() {
        @Override
        public UserClickVideoRsp createFromParcel(Parcel parcel) {
            byte[] data = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(data);
            UserClickVideoRsp rsp = new UserClickVideoRsp();
            rsp.readFrom(jceInputStream);
            return rsp;
        }

        @Override
        public UserClickVideoRsp[] newArray(int size) {
            return new UserClickVideoRsp[size];
        }
    };
    /**
     * Tag 0; it stays null in a default instance, and in that case writeTo emits nothing, so the
     * encoding is empty.
     */
    public VDCommRsp tRsp = null;

    public UserClickVideoRsp() {
        setTRsp(null);
    }

    public UserClickVideoRsp(VDCommRsp tRsp) {
        setTRsp(tRsp);
    }

    public String className() {
        return "HUYA.UserClickVideoRsp";
    }

    public String fullClassName() {
        return "com.dallevex.nftv.protocol.UserClickVideoRsp";
    }

    public VDCommRsp getTRsp() {
        return this.tRsp;
    }

    public void setTRsp(VDCommRsp tRsp) {
        this.tRsp = tRsp;
    }

    /**
     * Equality depends only on tRsp compared through JceUtil, and hashCode uses the same single
     * field, so equal replies share a hash code.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return JceUtil.equals(this.tRsp, ((UserClickVideoRsp) obj).tRsp);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tRsp)});
    }

    /**
     * Returns null rather than throwing if super.clone reports CloneNotSupportedException.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        VDCommRsp commRsp = this.tRsp;
        if (commRsp != null) {
            jceOutputStream.write(commRsp, 0);
        }
    }

    /**
     * Created lazily on the first decode, then shared by every decode as the template passed to
     * read for tag 0.
     */
    static VDCommRsp cache_tRsp = null;

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tRsp == null) {
            cache_tRsp = new VDCommRsp();
        }
        setTRsp((VDCommRsp) jceInputStream.read(cache_tRsp, 0, false));
    }

    public void display(StringBuilder sb, int level) {
        new JceDisplayer(sb, level).display((JceStruct) this.tRsp, "tRsp");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flag is ignored; the whole reply travels as one JCE-encoded byte array.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        byte[] data = jceOutputStream.toByteArray();
        parcel.writeByteArray(data);
    }
}
