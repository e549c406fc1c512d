/*
 * Request that pairs a UserId with a long lPid and moves between the JCE format and Android
 * parcels. writeTo puts tId at tag 0 and lPid at tag 1, and readFrom reads the same tags back, so
 * the two methods must be changed together. Parcels carry only the JCE bytes: writeToParcel calls
 * writeTo and CREATOR calls readFrom. Reads of tag 0 use the static cache_tId, which is created
 * lazily and shared by every instance.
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

public class GetNFTVRecommendLiveListReq extends JceStruct implements Cloneable, Parcelable {
    public static final Parcelable.Creator<GetNFTVRecommendLiveListReq> CREATOR = new Parcelable.Creator<GetNFTVRecommendLiveListReq>() {
        @Override
        public GetNFTVRecommendLiveListReq createFromParcel(Parcel parcel) {
            byte[] data = parcel.createByteArray();
            JceInputStream stream = new JceInputStream();
            stream.warp(data);
            GetNFTVRecommendLiveListReq result = new GetNFTVRecommendLiveListReq();
            result.readFrom(stream);
            return result;
        }

        @Override
        public GetNFTVRecommendLiveListReq[] newArray(int size) {
            return new GetNFTVRecommendLiveListReq[size];
        }
    };
    public UserId tId = null;
    public long lPid = 0L;

    /**
     * Reapplies the field defaults through the setters: tId stays null and lPid stays 0.
     */
    public GetNFTVRecommendLiveListReq() {
        this.setTId(tId);
        this.setLPid(lPid);
    }

    public GetNFTVRecommendLiveListReq(UserId tId, long lPid) {
        this.setTId(tId);
        this.setLPid(lPid);
    }

    public UserId getTId() {
        return tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public long getLPid() {
        return lPid;
    }

    public void setLPid(long lPid) {
        this.lPid = lPid;
    }

    @SuppressWarnings("RedundantIfStatement")
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // A class mismatch or null returns false, so subclasses are never equal; equal instances
        // must match on tId and lPid.
        if (o == null || getClass() != o.getClass()) return false;

        GetNFTVRecommendLiveListReq that = (GetNFTVRecommendLiveListReq) o;

        if (!JceUtil.equals(tId, that.tId)) return false;
        if (!JceUtil.equals(lPid, that.lPid)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Built from the same two fields that equals compares, so equal requests hash alike.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(tId), JceUtil.hashCode(lPid)});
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
        // tId is optional on the wire and is written only when set, while lPid is always written
        // at tag 1, even when it is 0.
        if (this.tId != null) {
            _os.write(this.tId, 0);
        }
        _os.write(this.lPid, 1);
    }


    /**
     * Template UserId for decoding tag 0; it is created once and then shared across all readFrom
     * calls.
     */
    static UserId cache_tId;

    /**
     * read from stream
     *
     * @param _is is
     */
    @Override
    public void readFrom(JceInputStream _is) {
        // Both reads pass false as the required flag. lPid is read with its current value as the
        // fallback, so if tag 1 is absent, for example in a stream holding only tag 0, lPid keeps
        // its prior value.
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.setTId((UserId) _is.read(cache_tId, 0, false));

        this.setLPid(_is.read(this.lPid, 1, false));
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
        _ds.display(this.lPid, "lPid");
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel payload is exactly the writeTo output as a single byte array.
        JceOutputStream _os = new JceOutputStream();
        this.writeTo(_os);
        dest.writeByteArray(_os.toByteArray());
    }

    /**
     * Protocol-level struct name, distinct from the Java class name returned by fullClassName.
     */
    public String className() {
        return "HUYA.GetNFTVRecommendLiveListReq";
    }

    public String fullClassName() {
        return "com.dallevex.nftv.protocol.GetNFTVRecommendLiveListReq";
    }
}
