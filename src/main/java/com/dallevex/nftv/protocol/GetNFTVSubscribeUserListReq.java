/*
 * Carries a UserId struct under tag 0, a single long under tag 1 and a list of longs under tag 2
 * as a JCE struct, made Parcelable by passing its JCE encoding as one byte array. writeTo emits
 * the fields in tag order, and readFrom reads them back by the same tags. readFrom uses two static
 * sample objects so the decoder knows what to build for the struct field and the list field.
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

import java.util.ArrayList;
import java.util.Arrays;

public class GetNFTVSubscribeUserListReq extends JceStruct implements Cloneable, Parcelable {

    public UserId tId = null;
    /**
     * A primitive, so unlike the other two fields it is always written, even when it is zero.
     */
    public long lUid = 0;
    public ArrayList<Long> vUid = null;

    public GetNFTVSubscribeUserListReq() {
        this.setTId(tId);
        this.setLUid(lUid);
        this.setVUid(vUid);
    }

    public GetNFTVSubscribeUserListReq(UserId tId, long lUid, ArrayList<Long> vUid) {
        this.setTId(tId);
        this.setLUid(lUid);
        this.setVUid(vUid);
    }

    public UserId getTId() {
        return tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public long getLUid() {
        return lUid;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public ArrayList<Long> getVUid() {
        return vUid;
    }

    public void setVUid(ArrayList<Long> vUid) {
        this.vUid = vUid;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o || getClass() != o.getClass()) {
            return false;
        }
        GetNFTVSubscribeUserListReq t = (GetNFTVSubscribeUserListReq) o;
        return JceUtil.equals(this.tId, t.tId)
                && JceUtil.equals(this.lUid, t.lUid)
                && JceUtil.equals(this.vUid, t.vUid);
    }

    public int hashCode() {
        // Arrays.hashCode folds the three ints as 31*(31*(31+h0)+h1)+h2. Hashes 1, 2 and 3 give
        // 31*(31*32+2)+3 = 30817.
        int[] buffer = {JceUtil.hashCode(this.tId), JceUtil.hashCode(this.lUid), JceUtil.hashCode(this.vUid)};
        return Arrays.hashCode(buffer);
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            // An exception from super.clone is swallowed, and null is returned in its place.
            ;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (null != this.tId) {
            os.write(this.tId, 0);
        }
        // No null check is possible or needed for a long, so tag 1 appears in every encoding.
        os.write(this.lUid, 1);
        if (null != this.vUid) {
            os.write(this.vUid, 2);
        }
    }

    /**
     * Static samples shared by all instances and created on the first readFrom. They only guide
     * decoding and are never assigned to a field.
     */
    static UserId cacheTId;
    static ArrayList<Long> cacheVUid;

    public void readFrom(JceInputStream is) {
        if (null == cacheTId) {
            cacheTId = new UserId();
        }
        // Tag 0 is optional, so a missing UserId does not fail the read.
        this.setTId((UserId) is.read(cacheTId, 0, false));
        // The current lUid is passed in as the value to fall back on when tag 1 is missing.
        this.setLUid(is.read(this.lUid, 1, false));
        if (null == cacheVUid) {
            cacheVUid = new ArrayList<>();
            // The single Long 0 serves only as a type sample for the list's elements.
            Long value = Long.valueOf(0l);
            cacheVUid.add(value);
        }
        this.setVUid((ArrayList) is.read(cacheVUid, 2, false));
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(this.tId, "tId");
        _ds.display(this.lUid, "lUid");
        _ds.display(this.vUid, "vUid");
    }

    public static final Parcelable.Creator<GetNFTVSubscribeUserListReq> CREATOR = new Parcelable.Creator<GetNFTVSubscribeUserListReq>() {
        @Override
        public GetNFTVSubscribeUserListReq createFromParcel(Parcel in) {
            // Expects the single byte array written by writeToParcel.
            byte[] bytes = in.createByteArray();
            JceInputStream js = new JceInputStream();
            js.warp(bytes);
            GetNFTVSubscribeUserListReq r = new GetNFTVSubscribeUserListReq();
            r.readFrom(js);
            return r;
        }

        @Override
        public GetNFTVSubscribeUserListReq[] newArray(int size) {
            return new GetNFTVSubscribeUserListReq[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream os = new JceOutputStream();
        writeTo(os);
        // The whole struct travels as one byte array, so createFromParcel must read it back with
        // createByteArray.
        dest.writeByteArray(os.toByteArray());
    }

    public String className() {
        return "HUYA.GetNFTVSubscribeUserListReq";
    }

    public String fullClassName() {
        return "com.dallevex.nftv.protocol.GetNFTVSubscribeUserListReq";
    }
}
