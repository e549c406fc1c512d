/*
 * Holds a request made of a UserId, two strings, an int, a VideoCollectionProdInfo and a
 * string-to-string map, and converts it to and from JCE tagged binary data. writeTo and readFrom
 * use tags 0, 1, 2, 3, 5 and 6, with no tag 4, and must stay in step. The Parcelable path reuses
 * that pair by packing the struct into one byte array. equals, hashCode and display cover the same
 * six fields. The static defaults are shared across instances and are created on the first
 * readFrom.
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
import java.util.HashMap;
import java.util.Map;

public class CreateNFTVVideoCollectionPayOrderReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Shared samples that tell the reader which type to decode for tags 0, 5 and 6; each is
     * created once, on the first readFrom, and reused after that.
     */
    public static UserId defaultUserId = null;
    public static VideoCollectionProdInfo defaultProdInfo = null;
    public static Map<String, String> defaultExtInfo = null;
    /**
     * Rebuilds an instance from the single byte array that writeToParcel stores, wrapping it in a
     * JceInputStream and decoding it with readFrom.
     */
    public static final Parcelable.Creator<CreateNFTVVideoCollectionPayOrderReq> CREATOR = new Parcelable.Creator<CreateNFTVVideoCollectionPayOrderReq>() {

        @Override // android.os.Parcelable.Creator
        public CreateNFTVVideoCollectionPayOrderReq createFromParcel(Parcel source) {
            byte[] sourceBytes = source.createByteArray();
            JceInputStream inputStream = new JceInputStream();
            inputStream.warp(sourceBytes);
            CreateNFTVVideoCollectionPayOrderReq typeItem = new CreateNFTVVideoCollectionPayOrderReq();
            typeItem.readFrom(inputStream);
            return typeItem;
        }

        @Override // android.os.Parcelable.Creator
        public CreateNFTVVideoCollectionPayOrderReq[] newArray(int size) {
            return new CreateNFTVVideoCollectionPayOrderReq[size];
        }
    };
    public int iCollectionId = 0;
    @Nullable
    public Map<String, String> mpExtInfo = null;
    @Nullable
    public String sMacAddr = "";
    @Nullable
    public String sPayMethod = "";
    @Nullable
    public VideoCollectionProdInfo tProdInfo = null;
    @Nullable
    public UserId tId = null;

    public CreateNFTVVideoCollectionPayOrderReq() {
    }

    /**
     * Stores each argument by reference, so the caller's UserId, product info and map stay shared
     * with this request.
     */
    public CreateNFTVVideoCollectionPayOrderReq(UserId tId, String sMacAddr, String sPayMethod, int iCollectionId, VideoCollectionProdInfo tProdInfo, Map<String, String> mpExtInfo) {
        this.tId = tId;
        this.sMacAddr = sMacAddr;
        this.sPayMethod = sPayMethod;
        this.iCollectionId = iCollectionId;
        this.tProdInfo = tProdInfo;
        this.mpExtInfo = mpExtInfo;
    }

    @Override // java.lang.Object
    @Nullable
    public Object clone() {
        // Returns null if super.clone() throws CloneNotSupportedException.
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(this.tId, "tId");
        _ds.display(this.sMacAddr, "sMacAddr");
        _ds.display(this.sPayMethod, "sPayMethod");
        _ds.display(this.iCollectionId, "iCollectionId");
        _ds.display(this.tProdInfo, "tProdInfo");
        _ds.display(this.mpExtInfo, "mpExtInfo");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires the exact class, so subclass instances never compare equal.
        if (o == null || CreateNFTVVideoCollectionPayOrderReq.class != o.getClass()) {
            return false;
        }
        CreateNFTVVideoCollectionPayOrderReq other = (CreateNFTVVideoCollectionPayOrderReq) o;
        if (JceUtil.equals(this.tId, other.tId) && JceUtil.equals(this.sMacAddr, other.sMacAddr) && JceUtil.equals(this.sPayMethod, other.sPayMethod) && JceUtil.equals(this.iCollectionId, other.iCollectionId) && JceUtil.equals(this.tProdInfo, other.tProdInfo) && JceUtil.equals(this.mpExtInfo, other.mpExtInfo)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the six fields that equals compares, which keeps the two consistent.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.sMacAddr), JceUtil.hashCode(this.sPayMethod), JceUtil.hashCode(this.iCollectionId), JceUtil.hashCode(this.tProdInfo), JceUtil.hashCode(this.mpExtInfo)});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream _is) {
        if (defaultUserId == null) {
            defaultUserId = new UserId();
        }
        // defaultUserId is passed only as the type sample for tag 0; the field takes whatever the
        // reader returns.
        this.tId = (UserId) _is.read(defaultUserId, 0, false);
        this.sMacAddr = _is.readString(1, false);
        this.sPayMethod = _is.readString(2, false);
        // Tag 4 is never read: after tag 3 the next field comes from tag 5, matching writeTo, so
        // anything sent under tag 4 is kept in no field.
        this.iCollectionId = _is.read(this.iCollectionId, 3, false);
        if (defaultProdInfo == null) {
            defaultProdInfo = new VideoCollectionProdInfo();
        }
        this.tProdInfo = (VideoCollectionProdInfo) _is.read(defaultProdInfo, 5, false);
        if (defaultExtInfo == null) {
            defaultExtInfo = new HashMap<>();
            // The single empty-string entry tells the reader that tag 6 is a map of strings to
            // strings.
            defaultExtInfo.put("", "");
        }
        this.mpExtInfo = (Map) _is.read(defaultExtInfo, 6, false);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream _os) {
        UserId tId = this.tId;
        // Null object fields are left out of the output, so a request with no tId carries no tag
        // 0. iCollectionId is a primitive and is always written.
        if (tId != null) {
            _os.write(tId, 0);
        }
        String sMacAddr = this.sMacAddr;
        if (sMacAddr != null) {
            _os.write(sMacAddr, 1);
        }
        String sPayMethod = this.sPayMethod;
        if (sPayMethod != null) {
            _os.write(sPayMethod, 2);
        }
        _os.write(this.iCollectionId, 3);
        VideoCollectionProdInfo tProdInfo = this.tProdInfo;
        if (tProdInfo != null) {
            _os.write(tProdInfo, 5);
        }
        Map<String, String> mpExtInfo = this.mpExtInfo;
        if (mpExtInfo != null) {
            _os.write(mpExtInfo, 6);
        }
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only a byte array and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Encodes through writeTo and writes the bytes as one array, the form CREATOR expects.
        JceOutputStream os = new JceOutputStream();
        writeTo(os);
        dest.writeByteArray(os.toByteArray());
    }
}
