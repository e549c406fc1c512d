/*
 * Carries a request of a user id, a long lPid and an int iEntryTs, and converts it to and from a
 * Jce byte stream and an Android Parcel. writeTo and readFrom share one layout: tId at tag 0, lPid
 * at 1, iEntryTs at 2, and the two methods must stay in step. writeToParcel stores the writeTo
 * bytes as one byte array. CREATOR wraps those bytes in a stream and calls readFrom on a fresh
 * default instance.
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

public class GetNFTVLivingStatusReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Created on the first readFrom and shared by all instances; it is passed to the stream as the
     * type template for the struct at tag 0.
     */
    static UserId cache_tId;
    public UserId tId = null;
    public long lPid = 0L;
    public int iEntryTs = 0;

    /**
     * Leaves every field at its declared default (tId null, lPid 0, iEntryTs 0), which
     * createFromParcel relies on before readFrom overwrites them.
     */
    public GetNFTVLivingStatusReq() {
        this.setTId((UserId) null);
        this.setLPid(this.lPid);
        this.setIEntryTs(this.iEntryTs);
    }

    public GetNFTVLivingStatusReq(UserId tId, long lPid, int iEntryTs) {
        this.setTId(tId);
        this.setLPid(lPid);
        this.setIEntryTs(iEntryTs);
    }

    public UserId getTId() {
        return this.tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public long getLPid() {
        return this.lPid;
    }

    public void setLPid(long lPid) {
        this.lPid = lPid;
    }

    public int getIEntryTs() {
        return this.iEntryTs;
    }

    public void setIEntryTs(int iEntryTs) {
        this.iEntryTs = iEntryTs;
    }

    /**
     * Requires an exact class match, so a subclass instance is never equal; fields are compared in
     * tag order and the first mismatch returns false.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (null != o && this.getClass() == o.getClass()) {
            GetNFTVLivingStatusReq t = (GetNFTVLivingStatusReq) o;
            return !JceUtil.equals(this.tId, t.tId) ? false : (!JceUtil.equals(this.lPid, t.lPid) ? false : JceUtil.equals(this.iEntryTs, t.iEntryTs));
        } else {
            return false;
        }
    }

    public int hashCode() {
        int[] result = new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.lPid), JceUtil.hashCode(this.iEntryTs)};
        return Arrays.hashCode(result);
    }

    public Object clone() {
        Object o = null;

        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }

        return o;
    }

    public void writeTo(JceOutputStream _os) {
        // A null tId is left out, so tId null, lPid 5, iEntryTs 7 writes only tags 1 and 2, and
        // reading those bytes back gives tId null.
        if (null != this.tId) {
            _os.write(this.tId, 0);
        }

        _os.write(this.lPid, 1);
        _os.write(this.iEntryTs, 2);
    }


    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.setTId((UserId) _is.read(cache_tId, 0, false));
        // The current value is passed as the fallback for an absent tag, so a missing tag 1 keeps
        // whatever lPid held before the call.
        this.setLPid(_is.read(this.lPid, 1, false));
        this.setIEntryTs(_is.read(this.iEntryTs, 2, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.lPid, "lPid");
        _ds.display(this.iEntryTs, "iEntryTs");
    }

    /**
     * flags is not used; the whole struct travels as the single array from writeTo, which
     * createFromParcel reads back with createByteArray.
     */
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream osTemp = new JceOutputStream();
        this.writeTo(osTemp);
        dest.writeByteArray(osTemp.toByteArray());
    }

    public int describeContents() {
        return 0;
    }

    public String className() {
        return "HUYA.GetNFTVLivingStatusReq";
    }

    public String fullClassName() {
        return "com.dallevex.nftv.protocol.GetNFTVLivingStatusReq";
    }

    public static final Creator<GetNFTVLivingStatusReq> CREATOR = new Creator<GetNFTVLivingStatusReq>() {
        public GetNFTVLivingStatusReq createFromParcel(Parcel _in) {
            byte[] data = _in.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(data);
            GetNFTVLivingStatusReq result = new GetNFTVLivingStatusReq();
            result.readFrom(_is);
            return result;
        }

        public GetNFTVLivingStatusReq[] newArray(int size) {
            return new GetNFTVLivingStatusReq[size];
        }
    };
}
