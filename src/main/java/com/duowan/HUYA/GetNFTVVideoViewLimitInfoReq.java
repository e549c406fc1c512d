/*
 * Request holding a long lVid together with a UserId that may be null, encoded as JCE tags 0 and
 * 1. writeTo and readFrom define that layout. The Parcelable methods carry the encoded bytes as
 * one byte array so that CREATOR can rebuild an instance through readFrom. equals, hashCode and
 * display use the same two fields.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class GetNFTVVideoViewLimitInfoReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Wraps the parcel's byte array and decodes it into a fresh instance, leaving lVid 0 if tag 1
     * is absent.
     */
    public static final Parcelable.Creator<GetNFTVVideoViewLimitInfoReq> CREATOR = new Parcelable.Creator<GetNFTVVideoViewLimitInfoReq>() {
        @Override // android.os.Parcelable.Creator
        public GetNFTVVideoViewLimitInfoReq createFromParcel(Parcel in) {
            byte[] readByteArray = in.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(readByteArray);
            GetNFTVVideoViewLimitInfoReq jceStruct = new GetNFTVVideoViewLimitInfoReq();
            jceStruct.readFrom(jceInputStream);
            return jceStruct;
        }

        @Override // android.os.Parcelable.Creator
        public GetNFTVVideoViewLimitInfoReq[] newArray(int size) {
            return new GetNFTVVideoViewLimitInfoReq[size];
        }
    };
    /**
     * Created on the first readFrom and then shared by every instance as the decoding template for
     * tag 0.
     */
    public static UserId defaultTId;
    public long lVid = 0;
    /**
     * tId stays null until it is set or decoded, and writeTo skips tag 0 in that case.
     */
    @Nullable
    public UserId tId = null;

    /**
     * Unlike the constructor with arguments, this leaves tId null and lVid 0.
     */
    public GetNFTVVideoViewLimitInfoReq() {
    }

    public GetNFTVVideoViewLimitInfoReq(UserId tId, long lVid) {
        this.tId = tId;
        this.lVid = lVid;
    }

    @Override // java.lang.Object
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.lVid, "lVid");
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || GetNFTVVideoViewLimitInfoReq.class != obj.getClass()) {
            return false;
        }
        GetNFTVVideoViewLimitInfoReq getNFTVVideoViewLimitInfoReq = (GetNFTVVideoViewLimitInfoReq) obj;
        return JceUtil.equals(this.tId, getNFTVVideoViewLimitInfoReq.tId) && JceUtil.equals(this.lVid, getNFTVVideoViewLimitInfoReq.lVid);
    }

    @Override // java.lang.Object
    public int hashCode() {
        // lVid is hashed through JceUtil into one int before Arrays.hashCode mixes it with the tId
        // hash.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.lVid)});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        if (defaultTId == null) {
            defaultTId = new UserId();
        }
        this.tId = (UserId) jceInputStream.read(defaultTId, 0, false);
        // The existing lVid is passed as the fallback for a missing tag 1.
        this.lVid = jceInputStream.read(this.lVid, 1, false);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        UserId userId = this.tId;
        if (userId != null) {
            jceOutputStream.write(userId, 0);
        }
        // lVid is a primitive and is always written, so tag 1 is present in every encoding.
        jceOutputStream.write(this.lVid, 1);
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
