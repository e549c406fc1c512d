/*
 * Wraps a single optional user id as a request struct and converts it to and from a Jce byte
 * stream and an Android Parcel. tId is the only field, at tag 0. writeTo emits nothing when tId is
 * null. readFrom, which CREATOR calls on a fresh instance, leaves tId null when tag 0 is absent.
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

public class GetNFTVMainTabItemReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Created on the first readFrom and shared by every instance; it serves only as the type
     * template handed to the stream for tag 0.
     */
    static UserId cache_tId;
    public UserId tId = null;

    public GetNFTVMainTabItemReq() {
        this.setTId((UserId) null);
    }

    public GetNFTVMainTabItemReq(UserId tId) {
        this.setTId(tId);
    }

    public UserId getTId() {
        return this.tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    /**
     * Two requests are equal exactly when their tId values compare equal through JceUtil; hashCode
     * hashes the same single field, so the two agree.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (null != o && this.getClass() == o.getClass()) {
            GetNFTVMainTabItemReq t = (GetNFTVMainTabItemReq) o;
            return JceUtil.equals(this.tId, t.tId);
        } else {
            return false;
        }
    }

    public int hashCode() {
        int[] result = new int[]{JceUtil.hashCode(this.tId)};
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
        // With tId null the stream stays empty. The parcel then carries a zero-length array, and
        // decoding it gives a request whose tId is null.
        if (null != this.tId) {
            _os.write(this.tId, 0);
        }

    }


    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.setTId((UserId) _is.read(cache_tId, 0, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
    }

    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream osTemp = new JceOutputStream();
        this.writeTo(osTemp);
        dest.writeByteArray(osTemp.toByteArray());
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Returns the protocol-side struct name, unlike fullClassName, which returns the Java class
     * name.
     */
    public String className() {
        return "HUYA.GetNFTVMainTabItemReq";
    }

    public String fullClassName() {
        return "com.dallevex.nftv.protocol.GetNFTVMainTabItemReq";
    }

    /**
     * Rebuilds a request by reading the parcel's byte array into a stream and decoding it with
     * readFrom on a default instance.
     */
    public static final Creator<GetNFTVMainTabItemReq> CREATOR = new Creator<GetNFTVMainTabItemReq>() {
        public GetNFTVMainTabItemReq createFromParcel(Parcel _in) {
            byte[] data = _in.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(data);
            GetNFTVMainTabItemReq result = new GetNFTVMainTabItemReq();
            result.readFrom(_is);
            return result;
        }

        public GetNFTVMainTabItemReq[] newArray(int size) {
            return new GetNFTVMainTabItemReq[size];
        }
    };
}
