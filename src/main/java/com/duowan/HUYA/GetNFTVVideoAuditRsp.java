/*
 * Response holding a single int, iAudit, encoded with JCE at tag 1 and parcelled as the byte array
 * from writeTo. readFrom and writeTo both use tag 1, and tag 0 is not used. The constructors and
 * readFrom store the value only through setIAudit.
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

public class GetNFTVVideoAuditRsp extends JceStruct implements Cloneable, Parcelable {
    public static final Parcelable.Creator<GetNFTVVideoAuditRsp> CREATOR = new Parcelable.Creator<GetNFTVVideoAuditRsp>() {
        @Override
        public GetNFTVVideoAuditRsp[] newArray(int size) {
            return new GetNFTVVideoAuditRsp[size];
        }

        // Turns the parcel's byte array back into an instance via readFrom.
        @Override
        public GetNFTVVideoAuditRsp createFromParcel(Parcel parcel) {
            byte[] byteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(byteArray);
            GetNFTVVideoAuditRsp getNFTVVideoAuditRsp = new GetNFTVVideoAuditRsp();
            getNFTVVideoAuditRsp.readFrom(jceInputStream);
            return getNFTVVideoAuditRsp;
        }
    };
    public int iAudit = 0;

    public GetNFTVVideoAuditRsp() {
        // Reassigns the default 0 to itself, which leaves iAudit unchanged.
        setIAudit(this.iAudit);
    }

    public GetNFTVVideoAuditRsp(int iAudit) {
        setIAudit(iAudit);
    }

    @Override
    public Object clone() {
        try {
            // The field is a primitive, so the copy is fully independent.
            return (GetNFTVVideoAuditRsp) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public void display(StringBuilder sb, int level) {
        new JceDisplayer(sb, level).display(this.iAudit, "iAudit");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || GetNFTVVideoAuditRsp.class != obj.getClass()) {
            return false;
        }
        return JceUtil.equals(this.iAudit, ((GetNFTVVideoAuditRsp) obj).iAudit);
    }

    @Override
    public int hashCode() {
        // Evaluates to 31 plus the iAudit hash; with a hash of 2, the result is 33.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iAudit)});
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // If tag 1 is missing, the current iAudit is kept, which is 0 for an instance fresh from
        // CREATOR.
        setIAudit(jceInputStream.read(this.iAudit, 1, false));
    }

    public void setIAudit(int iAudit) {
        this.iAudit = iAudit;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // Written unconditionally, since a primitive cannot be null.
        jceOutputStream.write(this.iAudit, 1);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
