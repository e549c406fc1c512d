/*
 * Describes a video-collection product: its type, name, description, a list of video ids, original
 * and current prices, and a string-to-string map of extra data, encoded as JCE tags 0 to 6 in that
 * order. writeTo and readFrom are the codec pair; the Parcelable side packs writeTo's output into
 * one byte array and rebuilds an instance through readFrom in CREATOR. Decoding the list and the
 * map needs sample containers, which readFrom builds lazily into static fields that all instances
 * share.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 视频合集 product info
 */
public class VideoCollectionProdInfo extends JceStruct implements Cloneable, Parcelable {
    public int iProdType = 0;
    @Nullable
    public String sProdName = "";
    @Nullable
    public String sProdDesc = "";
    /**
     * Null by default, so a fresh instance writes neither tag 3 nor tag 6 until the list and map
     * are set.
     */
    @Nullable
    public ArrayList<Long> vVids = null;
    public double dOriginPrice = 0.0;
    public double dPrice = 0.0;
    @Nullable
    public Map<String, String> mpExtInfo = null;

    public VideoCollectionProdInfo() {
    }

    /**
     * Object.clone is shallow, so a clone shares the same vVids list and mpExtInfo map with the
     * original; changing their contents through one shows in both.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException ex) {
            return null;
        }
    }


    public void display(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.display(this.iProdType, "iProdType");
        jd.display(this.sProdName, "sProdName");
        jd.display(this.sProdDesc, "sProdDesc");
        jd.display(this.vVids, "vVids");
        jd.display(this.dOriginPrice, "dOriginPrice");
        jd.display(this.dPrice, "dPrice");
        jd.display(this.mpExtInfo, "mpExtInfo");
    }


    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || VideoCollectionProdInfo.class != o.getClass()) {
            return false;
        }
        VideoCollectionProdInfo that = (VideoCollectionProdInfo) o;
        return JceUtil.equals(this.iProdType, that.iProdType)
                && JceUtil.equals(this.sProdName, that.sProdName)
                && JceUtil.equals(this.sProdDesc, that.sProdDesc)
                && JceUtil.equals(this.vVids, that.vVids)
                && JceUtil.equals(this.dOriginPrice, that.dOriginPrice)
                && JceUtil.equals(this.dPrice, that.dPrice)
                && JceUtil.equals(this.mpExtInfo, that.mpExtInfo);
    }


    public int hashCode() {
        int _hashCode = 1;
        _hashCode = _hashCode * 31 + JceUtil.hashCode(this.iProdType);
        _hashCode = _hashCode * 31 + JceUtil.hashCode(this.sProdName);
        _hashCode = _hashCode * 31 + JceUtil.hashCode(this.sProdDesc);
        _hashCode = _hashCode * 31 + JceUtil.hashCode(this.vVids);
        _hashCode = _hashCode * 31 + JceUtil.hashCode(this.dOriginPrice);
        _hashCode = _hashCode * 31 + JceUtil.hashCode(this.dPrice);
        _hashCode = _hashCode * 31 + JceUtil.hashCode(this.mpExtInfo);
        return _hashCode;
    }

    public void readFrom(JceInputStream _is) {
        this.iProdType = _is.read(this.iProdType, 0, false);
        this.sProdName = _is.readString(1, false);
        this.sProdDesc = _is.readString(2, false);
        // The sample list holds one Long so the reader has an element of the expected type; it is
        // created on the first readFrom and reused by every later call.
        if (defaultVids == null) {
            defaultVids = new ArrayList<Long>();
            Long vid = (long) 0;
            defaultVids.add(vid);
        }
        // The list read needs an unchecked cast back to ArrayList<Long>, unlike the map read
        // below, which returns the map type directly.
        this.vVids = (ArrayList<Long>)_is.read(defaultVids, 3, false);
        this.dOriginPrice = _is.read(this.dOriginPrice, 4, false);
        this.dPrice = _is.read(this.dPrice, 5, false);
        // Same lazy pattern for the map: one key and one value, both strings, give the reader a
        // String-to-String sample.
        if (defaultExtInfo == null) {
            defaultExtInfo = new HashMap<>();
            String key = "";
            String value = "";
            defaultExtInfo.put(key, value);
        }
        this.mpExtInfo = _is.read(defaultExtInfo, 6, false);
    }

    /**
     * Static, so every instance and every readFrom call shares these sample containers; only
     * readFrom fills them, and writeTo never touches them.
     */
    public static ArrayList<Long> defaultVids;
    public static Map<String, String> defaultExtInfo;

    public void writeTo(JceOutputStream _os) {
        _os.write(this.iProdType, 0);
        if (null != this.sProdName) {
            _os.write(this.sProdName, 1);
        }
        if (null != this.sProdDesc) {
            _os.write(this.sProdDesc, 2);
        }
        // Null list or map is skipped, leaving its tag out of the output; the doubles below are
        // always written, even at 0.0.
        if (null != this.vVids) {
            _os.write(this.vVids, 3);
        }
        _os.write(this.dOriginPrice, 4);
        _os.write(this.dPrice, 5);
        if (null != this.mpExtInfo) {
            _os.write(this.mpExtInfo, 6);
        }
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream _os = new JceOutputStream();
        this.writeTo(_os);
        parcel.writeByteArray(_os.toByteArray());
    }

    public static final Creator<VideoCollectionProdInfo> CREATOR = new Creator<VideoCollectionProdInfo>() {
        public VideoCollectionProdInfo createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(bytes);
            VideoCollectionProdInfo jceStruct = new VideoCollectionProdInfo();
            jceStruct.readFrom(_is);
            return jceStruct;
        }


        public VideoCollectionProdInfo[] newArray(int size) {
            return new VideoCollectionProdInfo[size];
        }
    };

    /**
     * Keeps the caller's list and map by reference, so later changes the caller makes show up in
     * this object and in what writeTo encodes.
     */
    public VideoCollectionProdInfo(int iProdType, String sProdName, String sProdDesc, ArrayList<Long> vVids, double dOriginPrice, double dPrice, Map<String, String> mpExtInfo) {
        this.iProdType = iProdType;
        this.sProdName = sProdName;
        this.sProdDesc = sProdDesc;
        this.vVids = vVids;
        this.dOriginPrice = dOriginPrice;
        this.dPrice = dPrice;
        this.mpExtInfo = mpExtInfo;
    }
}
