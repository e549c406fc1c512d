/*
 * Holds a single int response value and converts it to and from the Jce tagged format under tag 1;
 * no field uses tag 0. Parcel transfer reuses those bytes: writeToParcel stores the Jce encoding,
 * and CREATOR decodes it into a fresh instance through readFrom.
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

public class GetNFTVVideoAuditRsp extends JceStruct implements Cloneable, Parcelable {
    public int  iAudit = 0;

    /**
     * Starts with iAudit at 0, set through the same setter the value constructor uses.
     */
    public GetNFTVVideoAuditRsp() {
        super();
        setIAudit(iAudit);
    }

    public GetNFTVVideoAuditRsp(int iAudit) {
        super();
        setIAudit(iAudit);
    }

    public int getIAudit() {
        return iAudit;
    }

    public void setIAudit(int iAudit) {
        this.iAudit = iAudit;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GetNFTVVideoAuditRsp rsp = (GetNFTVVideoAuditRsp) o;
        // Equality rests on iAudit alone, the only field that hashCode also hashes.
        return JceUtil.equals(iAudit, rsp.iAudit);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(iAudit)
        });
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Delegates to super.clone; o stays null only if that call throws.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }
    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // Written under tag 1 rather than 0; readFrom reads the same tag, so the two must change
        // together.
        jceOutputStream.write(iAudit, 1);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Tag 1 is optional: when it is absent, the current iAudit (0 on a fresh instance) is
        // passed as the fallback and kept.
        setIAudit(jceInputStream.read(iAudit, 1, false));
    }

    @Override
    public void display(StringBuilder stringBuilder, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, level);
        jceDisplayer.display(iAudit, "iAudit");
    }

    public static final Parcelable.Creator<GetNFTVVideoAuditRsp> CREATOR = new Parcelable.Creator<GetNFTVVideoAuditRsp>() {
        // Decodes the parcel's byte array with readFrom into a new instance, reversing
        // writeToParcel.
        public GetNFTVVideoAuditRsp createFromParcel(Parcel _source) {
            byte[] data = _source.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(data);
            GetNFTVVideoAuditRsp result = new GetNFTVVideoAuditRsp();
            result.readFrom(jceInputStream);
            return result;
        }

        public GetNFTVVideoAuditRsp[] newArray(int size) {
            return new GetNFTVVideoAuditRsp[size];
        }
    };


    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Carries the Jce bytes as one byte array in the parcel, the form createFromParcel
        // expects.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Jce struct name; fullClassName returns the Java class name.
     */
    public String className() {
        return "HUYA.GetNFTVVideoAuditRsp";
    }

    public String fullClassName() {
        return "com.dallevex.nftv.protocol.GetNFTVVideoAuditRsp";
    }
}
