/*
 * A common result block that both response structs here embed at their tag 0. It holds a return
 * code at Jce tag 0 and a description at tag 1. It has no nested structs, so readFrom needs no
 * template cache. The Parcelable methods carry its Jce encoding as a byte array.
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

public class VDCommRsp extends JceStruct implements Cloneable, Parcelable {

    /**
     * <p>返回码</p>
     */
    public int iRet = 0;

    /**
     * <p>返回说明</p>
     */
    public String sDes = "";

    /**
     * Starts at code zero with an empty description, which is the state CREATOR decodes into.
     */
    public VDCommRsp() {
        setIRet(this.iRet);
        setSDes(this.sDes);
    }

    public VDCommRsp(int iRet, String sDes) {
        setIRet(iRet);
        setSDes(sDes);
    }

    public int getIRet() {
        return this.iRet;
    }

    public void setIRet(int iRet) {
        this.iRet = iRet;
    }

    public String getSDes() {
        return this.sDes;
    }

    public void setSDes(String sDes) {
        this.sDes = sDes;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        VDCommRsp myClass = (VDCommRsp) o;
        // Both fields decide equality, and hashCode combines the same two.
        return JceUtil.equals(this.iRet, myClass.iRet) &&
                JceUtil.equals(this.sDes, myClass.sDes);
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(this.iRet),
                JceUtil.hashCode(this.sDes)
        });
    }

    /**
     * Shallow copy; both fields are an int and an immutable String, so the clone is independent in
     * effect.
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
     * iRet is always written, even when zero; sDes is left out when null.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.iRet, 0);
        if (this.sDes != null) {
            jceOutputStream.write(this.sDes, 1);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        // The current iRet is the default, so an encoding without tag 0 yields zero on a fresh
        // object.
        setIRet(jceInputStream.read(this.iRet, 0, false));
        setSDes(jceInputStream.readString(1, false));
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplay = new JceDisplayer(sb, level);
        jceDisplay.display(this.iRet, "iRet");
        jceDisplay.display(this.sDes, "sDes");
    }

    public int describeContents() {
        return 0;
    }

    /**
     * flags are ignored; the whole encoding goes out as one byte array.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    /**
     * Decodes the parcel's byte array into a default instance through readFrom.
     */
    public static final Parcelable.Creator<VDCommRsp> CREATOR = new Parcelable.Creator<VDCommRsp>() {
        public VDCommRsp createFromParcel(Parcel parcel) {
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(parcel.createByteArray());
            VDCommRsp myClass = new VDCommRsp();
            myClass.readFrom(jceInputStream);
            return myClass;
        }

        public VDCommRsp[] newArray(int size) {
            return new VDCommRsp[size];
        }
    };

    /**
     * Returns the protocol struct name, which is separate from the Java name in fullClassName.
     */
    public String className() {
        return "HUYA.VDCommRsp";
    }

    public String fullClassName() {
        return "com.dallevex.nftv.protocol.VDCommRsp";
    }
}
