/*
 * Request pairing a UserId at tag 0 with a long lVid at tag 1, encoded with JCE and parcelled as
 * the byte array that writeTo produces. The constructors and readFrom assign fields only through
 * setTId and setLVid. CREATOR rebuilds an instance by wrapping the parcel's bytes and calling
 * readFrom. cache_tId is a static decode template shared by every instance and made on the first
 * readFrom.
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

public class GetNFTVVideoAuditReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Restores an instance from the single byte array written by writeToParcel.
     */
    public static final Parcelable.Creator<GetNFTVVideoAuditReq> CREATOR = new Parcelable.Creator<GetNFTVVideoAuditReq>() {
        @Override
        public GetNFTVVideoAuditReq[] newArray(int size) {
            return new GetNFTVVideoAuditReq[size];
        }

        @Override
        public GetNFTVVideoAuditReq createFromParcel(Parcel parcel) {
            byte[] byteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(byteArray);
            GetNFTVVideoAuditReq getNFTVVideoAuditReq = new GetNFTVVideoAuditReq();
            getNFTVVideoAuditReq.readFrom(jceInputStream);
            return getNFTVVideoAuditReq;
        }
    };
    /**
     * Decode template for tag 0, created lazily and shared across instances.
     */
    public static UserId cache_tId;
    public UserId tId = null;
    public long lVid = 0;

    public GetNFTVVideoAuditReq() {
        // Passes the field defaults, null and 0, back through the setters, so the result matches
        // leaving them untouched.
        setTId(this.tId);
        setLVid(this.lVid);
    }

    public GetNFTVVideoAuditReq(UserId tId, long lVid) {
        setTId(tId);
        setLVid(lVid);
    }

    @Override
    public Object clone() {
        try {
            // The copy shares the tId object; lVid is a primitive and is copied by value.
            return (GetNFTVVideoAuditReq) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display((JceStruct) this.tId, "tId");
        jceDisplayer.display(this.lVid, "lVid");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || GetNFTVVideoAuditReq.class != obj.getClass()) {
            return false;
        }
        GetNFTVVideoAuditReq getNFTVVideoAuditReq = (GetNFTVVideoAuditReq) obj;
        // Both fields must match; lVid is compared as a long value.
        return JceUtil.equals(this.tId, getNFTVVideoAuditReq.tId) && JceUtil.equals(this.lVid, getNFTVVideoAuditReq.lVid);
    }

    @Override
    public int hashCode() {
        // Two hashes a and b combine as 31 * (31 + a) + b; for example, a = 0 and b = 5 give 966.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.lVid)});
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // Tag 0 is optional, so a stream without it does not throw during decoding.
        setTId((UserId) jceInputStream.read((JceStruct) cache_tId, 0, false));
        // Uses the current lVid as the default, keeping it when tag 1 is absent.
        setLVid(jceInputStream.read(this.lVid, 1, false));
    }

    public void setLVid(long lVid) {
        this.lVid = lVid;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.tId != null) {
            jceOutputStream.write((JceStruct) this.tId, 0);
        }
        // lVid is written on every call, while tId is written only when it is not null.
        jceOutputStream.write(this.lVid, 1);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
