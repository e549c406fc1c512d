/*
 * A JCE struct that wraps one VDCommRsp struct at tag 0. It provides JCE encoding and decoding,
 * display, equals and hashCode based on that field, and Android Parcel support that stores its JCE
 * encoding as a single byte array. readFrom and both constructors set the field through setTRsp.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class UserClickVideoRsp extends JceStruct implements Cloneable, Parcelable {
    // Type template handed to JceInputStream when decoding tRsp
    public static VDCommRsp defaultTRsp;

    public VDCommRsp tRsp = null;

    public static final Parcelable.Creator<UserClickVideoRsp> CREATOR = new Parcelable.Creator<UserClickVideoRsp>(){

        // Wraps the parcel's byte array in a JceInputStream and decodes it with readFrom,
        // mirroring writeToParcel.
        public UserClickVideoRsp createFromParcel(Parcel parcel) {
            byte[] bs = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bs);
            UserClickVideoRsp userClickVideoRsp = new UserClickVideoRsp();
            userClickVideoRsp.readFrom(jceInputStream);
            return userClickVideoRsp;
        }

        public UserClickVideoRsp[] newArray(int size) {
            return new UserClickVideoRsp[size];
        }
    };

    /**
     * Shallow copy: the clone shares the same tRsp object, and null is returned if cloning is
     * refused.
     */
    public Object clone() {
        try {
            return super.clone();
        }
        catch (CloneNotSupportedException cloneNotSupportedException) {
            return null;
        }
    }

    public void display(StringBuilder stringBuilder, int level) {
        new JceDisplayer(stringBuilder, level).display((JceStruct)this.tRsp, "tRsp");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (UserClickVideoRsp.class != o.getClass()) {
            return false;
        }
        UserClickVideoRsp userClickVideoRsp = (UserClickVideoRsp)o;
        // Two objects are equal when they have the exact same class and JceUtil.equals holds for
        // tRsp.
        return JceUtil.equals((Object)this.tRsp, (Object)userClickVideoRsp.tRsp);
    }

    public int hashCode() {
        int[] hashes = new int[]{JceUtil.hashCode((Object)this.tRsp)};
        return Arrays.hashCode(hashes);
    }

    public void readFrom(JceInputStream jceInputStream) {
        // The template is created on the first decode and shared through the static field; it
        // gives the stream the struct type to decode into at tag 0.
        if (defaultTRsp == null) {
            defaultTRsp = new VDCommRsp();
        }
        this.setTRsp((VDCommRsp)jceInputStream.read((JceStruct)defaultTRsp, 0, false));
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // When tRsp is null nothing is written, so the encoding holds no fields at all.
        if (this.tRsp != null) {
            jceOutputStream.write((JceStruct)this.tRsp, 0);
        }
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        this.writeTo(jceOutputStream);
        byte[] bytes = jceOutputStream.toByteArray();
        parcel.writeByteArray(bytes);
    }

    public UserClickVideoRsp(VDCommRsp vDCommRsp) {
        this.setTRsp(vDCommRsp);
    }

    /**
     * tRsp stays null until it is set or decoded.
     */
    public UserClickVideoRsp() {
        this.setTRsp(null);
    }

    public void setTRsp(VDCommRsp vDCommRsp) {
        this.tRsp = vDCommRsp;
    }

}
