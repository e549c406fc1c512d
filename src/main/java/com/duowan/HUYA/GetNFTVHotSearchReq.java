/*
 * Holds a request made of a UserId and an int rank type, and converts it to and from JCE bytes and
 * Android Parcels. writeTo puts tId under tag 0 and iRankType under tag 1, readFrom reads the same
 * tags back, and the Parcel methods carry writeTo's output as one byte array that CREATOR feeds
 * back through readFrom.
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

public class GetNFTVHotSearchReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Template shared by all instances, made on the first readFrom, that tells the stream tag 0
     * holds a UserId.
     */
    static UserId cache_tId;
    public UserId tId = null;
    public int iRankType = 0;

    public GetNFTVHotSearchReq() {
        setTId(this.tId);
        setIRankType(this.iRankType);
    }

    public GetNFTVHotSearchReq(UserId tId, int iRankType) {
        setTId(tId);
        setIRankType(iRankType);
    }

    public UserId getTId() {
        return this.tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public int getIRankType() {
        return this.iRankType;
    }

    public void setIRankType(int iRankType) {
        this.iRankType = iRankType;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        GetNFTVHotSearchReq getNFTVHotSearchReq = (GetNFTVHotSearchReq) obj;
        // Both fields must match through JceUtil; the getClass test keeps a subclass instance from
        // ever being equal.
        if (!JceUtil.equals(this.tId, getNFTVHotSearchReq.tId) || !JceUtil.equals(this.iRankType, getNFTVHotSearchReq.iRankType)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.iRankType)});
    }

    public Object clone() {
        try {
            // Object.clone gives a shallow copy, so the clone shares the same UserId object.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // A null tId is omitted, leaving only tag 1 in the bytes; iRankType is always written, 0
        // included.
        if (this.tId != null) {
            jceOutputStream.write(this.tId, 0);
        }
        jceOutputStream.write(this.iRankType, 1);
    }

    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        setTId((UserId) jceInputStream.read(cache_tId, 0, false));
        // The current iRankType is the fallback when tag 1 is missing, so a freshly constructed
        // instance ends up with 0.
        setIRankType(jceInputStream.read(this.iRankType, 1, false));
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.iRankType, "iRankType");
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // The whole struct is encoded with writeTo and stored as one byte array; flags are
        // ignored.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Parcelable.Creator<GetNFTVHotSearchReq> CREATOR = new Parcelable.Creator<GetNFTVHotSearchReq>() {
        // Wraps the bytes from writeToParcel in a stream and decodes them into a new default
        // instance through readFrom.
        public GetNFTVHotSearchReq createFromParcel(Parcel parcel) {
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(parcel.createByteArray());
            GetNFTVHotSearchReq getNFTVHotSearchReq = new GetNFTVHotSearchReq();
            getNFTVHotSearchReq.readFrom(jceInputStream);
            return getNFTVHotSearchReq;
        }

        public GetNFTVHotSearchReq[] newArray(int size) {
            return new GetNFTVHotSearchReq[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetNFTVHotSearchReq";
    }

    public String className() {
        return "HUYA.GetNFTVHotSearchReq";
    }
}
