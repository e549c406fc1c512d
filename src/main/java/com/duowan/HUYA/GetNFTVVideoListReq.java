/*
 * Holds a user id and a page index as a JCE struct that can also be sent through an Android
 * Parcel. writeTo encodes tId under tag 0, leaving it out when null, and iPageIndex under tag 1,
 * and readFrom decodes the same tags. The parcel methods move those encoded bytes as one byte
 * array.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public class GetNFTVVideoListReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Decodes a parcel produced by writeToParcel by wrapping its byte array and running readFrom.
     */
    public static final Creator<GetNFTVVideoListReq> CREATOR = new Creator<GetNFTVVideoListReq>() {
        @Override
        public GetNFTVVideoListReq createFromParcel(Parcel parcel) {
            byte[] data = parcel.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(data);
            GetNFTVVideoListReq obj = new GetNFTVVideoListReq();
            obj.readFrom(jis);
            return obj;
        }

        @Override
        public GetNFTVVideoListReq[] newArray(int size) {
            return new GetNFTVVideoListReq[size];
        }
    };
    public UserId tId = null;
    public int iPageIndex = 0;

    public GetNFTVVideoListReq() {
        setTId(tId);
        setIPageIndex(iPageIndex);
    }

    public GetNFTVVideoListReq(UserId tId, int iPageIndex) {
        setTId(tId);
        setIPageIndex(iPageIndex);
    }

    public UserId getTId() {
        return tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public int getIPageIndex() {
        return iPageIndex;
    }

    public void setIPageIndex(int iPageIndex) {
        this.iPageIndex = iPageIndex;
    }

    public String className() {
        return "HUYA.GetNFTVVideoListReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetNFTVVideoListReq";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.display(tId, "tId");
        jd.display(iPageIndex, "iPageIndex");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        GetNFTVVideoListReq other = (GetNFTVVideoListReq) obj;

        return (JceUtil.equals(tId, other.tId)) &&
                (JceUtil.equals(iPageIndex, other.iPageIndex));
    }

    @Override
    public int hashCode() {
        int hash = 1;
        // Starting from 1 and multiplying by 31 per field, the result is 961 + 31*hash(tId) +
        // hash(iPageIndex); JceUtil hashes 2 and 5 give 961+62+5 = 1028.
        hash = 31 * hash + JceUtil.hashCode(tId);
        hash = 31 * hash + JceUtil.hashCode(iPageIndex);
        return hash;
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public void writeTo(JceOutputStream jos) {
        if (tId != null) {
            jos.write(tId, 0);
        }
        // The page index is always written, even when 0, unlike the object field above.
        jos.write(iPageIndex, 1);
    }

    /**
     * Static prototype telling the reader that tag 0 decodes as a UserId; it is built on first use
     * and shared across instances.
     */
    static UserId cache_tId;

    @Override
    public void readFrom(JceInputStream jis) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        setTId((UserId) jis.read(cache_tId, 0, false));
        // Passing the current iPageIndex gives the reader a default, so an absent optional tag 1
        // leaves the field unchanged.
        setIPageIndex(jis.read(iPageIndex, 1, false));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream jos = new JceOutputStream();
        writeTo(jos);
        dest.writeByteArray(jos.toByteArray());
    }
}
