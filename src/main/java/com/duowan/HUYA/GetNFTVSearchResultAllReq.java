/*
 * Search request with a user id at tag 0 and a keyword at tag 1. writeTo and readFrom define the
 * Jce encoding. The Parcelable methods pass through those same two methods, so a parcel holds
 * exactly the Jce bytes. equals and hashCode both use only the two fields, compared through
 * JceUtil.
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

/**
 * 电视版NFTV搜索请求包
 */
public class GetNFTVSearchResultAllReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Empty UserId handed to JceInputStream.read so it knows which struct type to decode at tag 0.
     * It is static and shared by every instance, and readFrom creates it on first use.
     */
    public static UserId tIdTemplate = null;

    @Nullable
    public UserId tId = null;// 用户信息

    @Nullable
    public String sKeyword = "";// 搜索关键词

    public GetNFTVSearchResultAllReq() {
    }

    public Object clone() {
        Object o = null;
        try {
            o = (GetNFTVSearchResultAllReq) super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer _os = new JceDisplayer(sb, level);

        _os.display(tId, "tId");
        _os.display(sKeyword, "sKeyword");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (null == o || GetNFTVSearchResultAllReq.class != o.getClass())
            return false;

        GetNFTVSearchResultAllReq t = (GetNFTVSearchResultAllReq) o;

        return (JceUtil.equals(tId, t.tId) && JceUtil.equals(sKeyword, t.sKeyword));
    }

    @Override
    public int hashCode() {
        // Combines the two field hashes in a fixed order, matching the fields that equals
        // compares.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(tId), JceUtil.hashCode(sKeyword),});
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (GetNFTVSearchResultAllReq.tIdTemplate == null) {
            GetNFTVSearchResultAllReq.tIdTemplate = new UserId();
        }
        // Reads tag 0 as not required, using the shared template as the type to decode.
        this.tId = (UserId) _is.read(GetNFTVSearchResultAllReq.tIdTemplate, 0, false);

        this.sKeyword = _is.readString(1, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // A null field writes no tag at all; readFrom reads both tags as not required.
        if (null != tId) {
            _os.write(tId, 0);
        }

        if (null != sKeyword) {
            _os.write(sKeyword, 1);
        }
    }

    public static final Parcelable.Creator<GetNFTVSearchResultAllReq> CREATOR = new Parcelable.Creator<GetNFTVSearchResultAllReq>() {
        @Override
        public GetNFTVSearchResultAllReq createFromParcel(Parcel parcel) {
            // The parcel carries one byte array produced by writeToParcel, which is decoded here
            // through readFrom.
            byte byteArray[] = parcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(byteArray);
            GetNFTVSearchResultAllReq result = new GetNFTVSearchResultAllReq();
            result.readFrom(_is);
            return result;
        }

        @Override
        public GetNFTVSearchResultAllReq[] newArray(int size) {
            return new GetNFTVSearchResultAllReq[size];
        }
    };

    @Override
    public void writeToParcel(Parcel _os, int flags) {
        // Encodes through writeTo and stores the bytes, so a parcel round trip is the same as a
        // Jce round trip.
        JceOutputStream _out = new JceOutputStream();
        writeTo(_out);
        _os.writeByteArray(_out.toByteArray());
    }

    /**
     * Keeps the given references as they are; null is allowed and then skipped by writeTo.
     */
    public GetNFTVSearchResultAllReq(UserId tId, String sKeyword) {
        this.tId = tId;
        this.sKeyword = sKeyword;
    }

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors.
        return 0;
    }
}
