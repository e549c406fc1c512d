/*
 * Holds six float values and an sImageUrl string, stored as Jce fields under tags 0 to 6. readFrom
 * and writeTo use the same tag for each field. writeToParcel and CREATOR wrap that encoding in a
 * Parcel byte array. equals, hashCode and display cover the same seven fields in tag order.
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

public class NFTVLiveWatermarkCoord extends JceStruct implements Cloneable, Parcelable {

    /**
     * All six floats default to 0, and no range checks apply to them anywhere in the class.
     */
    public float fHeight = 0;
    public float fWidth = 0;
    public float fLogoX = 0;
    public float fLogoY = 0;
    public float fLogoHeight = 0;
    public float fLogoWidth = 0;
    @Nullable
    public String sImageUrl = "";

    /**
     * Keeps the field initializers: every float at 0 and sImageUrl empty.
     */
    public NFTVLiveWatermarkCoord() {
    }
    /**
     * Stores each argument unchanged, so a null sImageUrl is allowed and later left out by
     * writeTo.
     */
    public NFTVLiveWatermarkCoord(float fHeight, float fWidth, float fLogoX, float fLogoY, float fLogoHeight, float fLogoWidth, String sImageUrl) {
        this.fHeight = fHeight;
        this.fWidth = fWidth;
        this.fLogoX = fLogoX;
        this.fLogoY = fLogoY;
        this.fLogoHeight = fLogoHeight;
        this.fLogoWidth = fLogoWidth;
        this.sImageUrl = sImageUrl;
    }


    @Override
    public Object clone() {
        Object ret = null;
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return ret;
        }
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.fHeight, "fHeight");
        _ds.display(this.fWidth, "fWidth");
        _ds.display(this.fLogoX, "fLogoX");
        _ds.display(this.fLogoY, "fLogoY");
        _ds.display(this.fLogoHeight, "fLogoHeight");
        _ds.display(this.fLogoWidth, "fLogoWidth");
        _ds.display(this.sImageUrl, "sImageUrl");
    }
    @Override
    public boolean equals(Object _o) {
        if (this == _o) {
            return true;
        }
        if (_o == null || NFTVLiveWatermarkCoord.class != _o.getClass()) {
            return false;
        }
        NFTVLiveWatermarkCoord _t = (NFTVLiveWatermarkCoord) _o;
        if (JceUtil.equals(this.fHeight, _t.fHeight) && JceUtil.equals(this.fWidth, _t.fWidth) && JceUtil.equals(this.fLogoX, _t.fLogoX) && JceUtil.equals(this.fLogoY, _t.fLogoY) && JceUtil.equals(this.fLogoHeight, _t.fLogoHeight) && JceUtil.equals(this.fLogoWidth, _t.fLogoWidth) && JceUtil.equals(this.sImageUrl, _t.sImageUrl)) {
            return true;
        }
        return false;
    }
    @Override
    public int hashCode() {
        // Combines the seven per-field hashes with Arrays.hashCode (31 * acc + h, starting from
        // 1). These are the fields equals compares, so equal objects hash alike.
        int[] hashes = new int[7];
        hashes[0] = JceUtil.hashCode(this.fHeight);
        hashes[1] = JceUtil.hashCode(this.fWidth);
        hashes[2] = JceUtil.hashCode(this.fLogoX);
        hashes[3] = JceUtil.hashCode(this.fLogoY);
        hashes[4] = JceUtil.hashCode(this.fLogoHeight);
        hashes[5] = JceUtil.hashCode(this.fLogoWidth);
        hashes[6] = JceUtil.hashCode(this.sImageUrl);
        return Arrays.hashCode(hashes);
    }
    public void readFrom(JceInputStream _is) {
        // Each float tag is optional. The current value, 0 on a fresh instance, is passed in as
        // the fallback when the tag is absent.
        this.fHeight = _is.read(this.fHeight, 0, false);
        this.fWidth = _is.read(this.fWidth, 1, false);
        this.fLogoX = _is.read(this.fLogoX, 2, false);
        this.fLogoY = _is.read(this.fLogoY, 3, false);
        this.fLogoHeight = _is.read(this.fLogoHeight, 4, false);
        this.fLogoWidth = _is.read(this.fLogoWidth, 5, false);
        this.sImageUrl = _is.readString(6, false);
    }
    public void writeTo(JceOutputStream _os) {
        // The six floats are always written at tags 0 to 5, and only sImageUrl at tag 6 is skipped
        // when null. These tags must stay aligned with readFrom.
        _os.write(this.fHeight, 0);
        _os.write(this.fWidth, 1);
        _os.write(this.fLogoX, 2);
        _os.write(this.fLogoY, 3);
        _os.write(this.fLogoHeight, 4);
        _os.write(this.fLogoWidth, 5);
        String sImageUrl = this.sImageUrl;
        if (sImageUrl != null) {
            _os.write(sImageUrl, 6);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream os = new JceOutputStream();
        writeTo(os);
        // The full Jce encoding travels as one byte array. createFromParcel reads it back with
        // createByteArray and then calls readFrom on a new instance.
        parcel.writeByteArray(os.toByteArray());
    }

    public static final Parcelable.Creator<NFTVLiveWatermarkCoord> CREATOR = new Parcelable.Creator<NFTVLiveWatermarkCoord>() {
        public NFTVLiveWatermarkCoord createFromParcel(Parcel parcel) {
            byte[] readBuf = parcel.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(readBuf);
            NFTVLiveWatermarkCoord tmp = new NFTVLiveWatermarkCoord();
            tmp.readFrom(is);
            return tmp;
        }

        public NFTVLiveWatermarkCoord[] newArray(int size) {
            return new NFTVLiveWatermarkCoord[size];
        }
    };
}
