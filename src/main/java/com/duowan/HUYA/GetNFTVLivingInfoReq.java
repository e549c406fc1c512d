/*
 * Holds a request of three tagged fields (a UserId, a long and an int) and moves it between the
 * JCE wire format and Android parcels. writeTo emits the fields under tags 0, 1 and 2, and
 * readFrom reads them back under the same tags, so the two methods must change together. Parcel
 * transfer reuses this: writeToParcel serializes to one byte array, and CREATOR wraps that array
 * in a JceInputStream and calls readFrom on a fresh instance. equals, hashCode and display all
 * cover the same three fields.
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

public class GetNFTVLivingInfoReq extends JceStruct implements Cloneable, Parcelable {
    public static final Creator<GetNFTVLivingInfoReq> CREATOR = new Creator<GetNFTVLivingInfoReq>() {
        public GetNFTVLivingInfoReq createFromParcel(Parcel in) {
            // The parcel carries only the JCE bytes written by writeToParcel, so this read must
            // stay a single byte array to match it.
            byte[] bytes = in.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(bytes);
            GetNFTVLivingInfoReq _t = new GetNFTVLivingInfoReq();
            _t.readFrom(_is);
            return _t;
        }

        public GetNFTVLivingInfoReq[] newArray(int size) {
            return new GetNFTVLivingInfoReq[size];
        }
    };
    /**
     * Template handed to the stream when reading tag 0; the first readFrom creates it, and every
     * instance shares it afterwards.
     */
    public static UserId defaultTId;
    @Nullable
    public UserId tId = null;
    public long lPid = 0;
    public int iSpecialEntrance = 0;

    public GetNFTVLivingInfoReq() {
    }

    public GetNFTVLivingInfoReq(UserId tId, long lPid, int iSpecialEntrance) {
        this.tId = tId;
        this.lPid = lPid;
        this.iSpecialEntrance = iSpecialEntrance;
    }

    /**
     * 浅拷贝
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public void display(StringBuilder builder, int level) {
        JceDisplayer ds = new JceDisplayer(builder, level);
        ds.display(this.tId, "tId");
        ds.display(this.lPid, "lPid");
        ds.display(this.iSpecialEntrance, "iSpecialEntrance");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (null == obj) {
            return false;
        }

        if (GetNFTVLivingInfoReq.class != obj.getClass()) {
            return false;
        }

        GetNFTVLivingInfoReq other = (GetNFTVLivingInfoReq) obj;
        return ((JceUtil.equals(this.tId, other.tId) &&
                JceUtil.equals(this.lPid, other.lPid)) &&
                JceUtil.equals(this.iSpecialEntrance, other.iSpecialEntrance));
    }

    @Override
    public int hashCode() {
        int[] hashes = new int[3];
        hashes[0] = JceUtil.hashCode(this.tId);
        hashes[1] = JceUtil.hashCode(this.lPid);
        hashes[2] = JceUtil.hashCode(this.iSpecialEntrance);
        return Arrays.hashCode(hashes);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (defaultTId == null) {
            defaultTId = new UserId();
        }
        // Every tag is read with the required flag false, so input that lacks a tag does not make
        // this call fail.
        this.tId = (UserId) _is.read(defaultTId, 0, false);
        this.lPid = _is.read(this.lPid, 1, false);
        this.iSpecialEntrance = _is.read(this.iSpecialEntrance, 2, false);
    }

    public void writeTo(JceOutputStream _os) {
        UserId userId = this.tId;
        // A null tId is left out entirely rather than written, so the receiving side sees tag 0 as
        // absent.
        if (userId != null) {
            _os.write(userId, 0);
        }
        _os.write(this.lPid, 1);
        _os.write(this.iSpecialEntrance, 2);
    }

    public void writeToParcel(Parcel out, int flags) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        out.writeByteArray(_os.toByteArray());
    }
}
