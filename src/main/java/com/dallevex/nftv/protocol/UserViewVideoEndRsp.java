/*
 * Wraps a single VDCommRsp at tag 0 in a JCE struct that also implements Android's Parcelable.
 * writeToParcel turns the writeTo output into a byte array, and CREATOR feeds that array back
 * through readFrom into a new instance. Both directions therefore depend only on tag 0.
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

public class UserViewVideoEndRsp extends JceStruct implements Cloneable, Parcelable {

    /**
     * Static prototype naming the struct type that JceInputStream.read decodes at tag 0. It is
     * created on the first readFrom and shared by all instances.
     */
    static VDCommRsp cache_tRsp;

    public VDCommRsp tRsp;

    /**
     * A default instance has a null tRsp, so writeTo produces no bytes for it.
     */
    public UserViewVideoEndRsp() {
        this.tRsp = null;
        this.setTRsp(this.tRsp);
    }

    public UserViewVideoEndRsp(VDCommRsp rsp) {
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
     * Equality depends only on tRsp compared with JceUtil.equals, which matches what hashCode
     * hashes.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        if (JceUtil.equals(this.tRsp, ((UserViewVideoEndRsp) obj).tRsp)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tRsp)});
    }

    /**
     * Shallow copy sharing the same VDCommRsp. It returns null if super.clone() throws.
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
     * When tRsp is null, tag 0 is not written and the encoding stays empty.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        VDCommRsp rsp = this.tRsp;
        if (rsp != null) {
            jceOutputStream.write(rsp, 0);
        }
    }


    /**
     * Tag 0 is optional, and the prototype must exist before the read since it supplies the type
     * to decode.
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
    public static final Creator<UserViewVideoEndRsp> CREATOR = new Creator<UserViewVideoEndRsp>() {
        // Reads the single byte array stored by writeToParcel and decodes it through readFrom.
        public UserViewVideoEndRsp createFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            UserViewVideoEndRsp rsp = new UserViewVideoEndRsp();
            rsp.readFrom(jceInputStream);
            return rsp;
        }

        public UserViewVideoEndRsp[] newArray(int size) {
            return new UserViewVideoEndRsp[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    /**
     * Ignores flags and writes the whole struct as one JCE-encoded byte array.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }


    public String className() {
        return "HUYA.UserViewVideoEndRsp";
    }

    public String fullClassName() {
        return "com.dallevex.nftv.protocol.UserViewVideoEndRsp";
    }
}
