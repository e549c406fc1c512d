/*
 * Request made of a UserId plus two long ids, lVid and lPid, and an int iEntryType. It is encoded
 * as JCE at tags 0, 1, 2 and 3 in that order, and carried through Android parcels as those encoded
 * bytes. writeTo and readFrom must agree on every tag, because a shift would put one long into the
 * other's field without any error. writeToParcel goes through writeTo and CREATOR through
 * readFrom. The static cache_tId, created on the first read and shared by all instances, serves as
 * the template when tag 0 is decoded.
 */
package com.dallevex.nftv.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.HUYA.UserId;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class GetNFTVRecommendVideoListReq extends JceStruct implements Cloneable, Parcelable {
    public static final Parcelable.Creator<GetNFTVRecommendVideoListReq> CREATOR = new Parcelable.Creator<GetNFTVRecommendVideoListReq>() {
        @Override
        public GetNFTVRecommendVideoListReq createFromParcel(Parcel parcel) {
            byte[] data = parcel.createByteArray();
            JceInputStream stream = new JceInputStream();
            stream.warp(data);
            GetNFTVRecommendVideoListReq result = new GetNFTVRecommendVideoListReq();
            result.readFrom(stream);
            return result;
        }

        @Override
        public GetNFTVRecommendVideoListReq[] newArray(int size) {
            return new GetNFTVRecommendVideoListReq[size];
        }
    };
    public UserId tId = null;
    public long lVid = 0L;
    public long lPid = 0L;
    public int iEntryType = 0;

    /**
     * Sends each default through its setter: tId null, both ids 0 and iEntryType 0.
     */
    public GetNFTVRecommendVideoListReq() {
        this.setTId(tId);
        this.setLVid(lVid);
        this.setLPid(lPid);
        this.setIEntryType(iEntryType);
    }

    public GetNFTVRecommendVideoListReq(UserId tId, long lVid, long lPid, int iEntryType) {
        this.setTId(tId);
        this.setLVid(lVid);
        this.setLPid(lPid);
        this.setIEntryType(iEntryType);
    }

    public UserId getTId() {
        return tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public long getLVid() {
        return this.lVid;
    }

    public void setLVid(long lVid) {
        this.lVid = lVid;
    }

    public long getLPid() {
        return this.lPid;
    }

    public void setLPid(long lPid) {
        this.lPid = lPid;
    }

    public int getIEntryType() {
        return this.iEntryType;
    }

    public void setIEntryType(int iEntryType) {
        this.iEntryType = iEntryType;
    }

    @SuppressWarnings("RedundantIfStatement")
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class comparison, so a subclass is never equal; all four fields must then match
        // one by one.
        if (o == null || getClass() != o.getClass()) return false;

        GetNFTVRecommendVideoListReq that = (GetNFTVRecommendVideoListReq) o;

        if (!JceUtil.equals(tId, that.tId)) return false;
        if (!JceUtil.equals(lVid, that.lVid)) return false;
        if (!JceUtil.equals(lPid, that.lPid)) return false;
        if (!JceUtil.equals(iEntryType, that.iEntryType)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the four fields in the same order that equals checks them.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.lVid), JceUtil.hashCode(this.lPid), JceUtil.hashCode(this.iEntryType)});
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return null;
    }


    /**
     * write into stream
     *
     * @param _os os
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        // A null tId leaves tag 0 out. The other three fields are always written, so a default
        // request encodes only tags 1 to 3, each holding 0.
        if(this.tId != null) {
            _os.write(this.tId, 0);
        }
        _os.write(this.lVid, 1);
        _os.write(this.lPid, 2);
        _os.write(this.iEntryType, 3);
    }


    /**
     * UserId template for the tag 0 read; it is created once and reused by every instance.
     */
    static UserId cache_tId;
    /**
     * read from stream
     *
     * @param _is is
     */
    @Override
    public void readFrom(JceInputStream _is) {
        // Created lazily so it exists before the first struct read. Each later read passes the
        // field's current value as the fallback, so a missing tag leaves that field unchanged.
        if(cache_tId == null) {
            cache_tId = new UserId();
        }
        this.setTId((UserId)_is.read(cache_tId, 0, false));

        // Tags 1 and 2 are both longs, so the order of these reads matters to keep lVid and lPid
        // from swapping.
        this.setLVid(_is.read(this.lVid, 1, false));

        this.setLPid(_is.read(this.lPid, 2, false));

        this.setIEntryType(_is.read(this.iEntryType, 3, false));
    }

    /**
     * display
     *
     * @param _os os
     * @param _level level
     */
    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.lVid, "lVid");
        _ds.display(this.lPid, "lPid");
        _ds.display(this.iEntryType, "iEntryType");
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Stores the JCE encoding from writeTo as one byte array for createFromParcel to read
        // back.
        JceOutputStream _os = new JceOutputStream();
        this.writeTo(_os);
        dest.writeByteArray(_os.toByteArray());
    }

    /**
     * Struct name used at protocol level, separate from the Java name that fullClassName gives.
     */
    public String className() {
        return "HUYA.GetNFTVRecommendVideoListReq";
    }

    public String fullClassName() {
        return "com.dallevex.nftv.protocol.GetNFTVRecommendVideoListReq";
    }
}
