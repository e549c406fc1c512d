/*
 * Wraps a single VDCommRsp at tag 0 as a JCE struct that can also be passed as an Android
 * Parcelable. writeToParcel JCE-encodes the struct into a byte array. CREATOR decodes that array
 * through readFrom into a new instance, so both paths rely on the one tag.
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

public class UserRealPlayVideoRsp extends JceStruct implements Cloneable, Parcelable {

    /**
     * Static prototype that tells JceInputStream.read which struct to decode at tag 0. It is built
     * on the first readFrom and shared by all instances.
     */
    static VDCommRsp cache_tRsp;

    public VDCommRsp tRsp;

    /**
     * Starts with a null tRsp. A default instance therefore writes no tags at all.
     */
    public UserRealPlayVideoRsp() {
        this.tRsp = null;
        this.setTRsp(this.tRsp);
    }

    public UserRealPlayVideoRsp(VDCommRsp rsp) {
        this.tRsp = null;
        this.setTRsp(rsp);
    }

    public VDCommRsp getTRsp() {
        return this.tRsp;
    }

    public void setTRsp(VDCommRsp rsp) {
        this.tRsp = rsp;
    }

    /**
     * Equal when tRsp matches under JceUtil.equals, consistent with hashCode, which hashes only
     * tRsp.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        if (JceUtil.equals(this.tRsp, ((UserRealPlayVideoRsp) obj).tRsp)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tRsp)});
    }

    /**
     * Shallow copy that shares the same VDCommRsp. It returns null if super.clone() throws.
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
     * Tag 0 is skipped when tRsp is null, which yields an empty encoding.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        VDCommRsp rsp = this.tRsp;
        if (rsp != null) {
            jceOutputStream.write(rsp, 0);
        }
    }


    /**
     * Tag 0 is optional, and the prototype is created before the read because the read needs its
     * type.
     */
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tRsp == null) {
            cache_tRsp = new VDCommRsp();
        }
        this.setTRsp((VDCommRsp) jceInputStream.read(cache_tRsp, 0, false));
    }

    public void display(StringBuilder sb, int level) {
        new JceDisplayer(sb, level).display(this.tRsp, "tRsp");
    }

    //Parcelable
    public static final Creator<UserRealPlayVideoRsp> CREATOR = new Creator<UserRealPlayVideoRsp>() {
        // Expects the byte array written by writeToParcel and decodes it from the start via
        // readFrom.
        public UserRealPlayVideoRsp createFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            UserRealPlayVideoRsp rsp = new UserRealPlayVideoRsp();
            rsp.readFrom(jceInputStream);
            return rsp;
        }

        public UserRealPlayVideoRsp[] newArray(int size) {
            return new UserRealPlayVideoRsp[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    /**
     * Ignores flags and stores the whole struct as one JCE byte array.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }


    public String className() {
        return "HUYA.UserRealPlayVideoRsp";
    }

    public String fullClassName() {
        return "com.dallevex.nftv.protocol.UserRealPlayVideoRsp";
    }
}
