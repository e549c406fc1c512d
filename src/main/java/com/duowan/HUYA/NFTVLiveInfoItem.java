/*
 * Holds a single live entry record: a long lUid, nick, title, two ints iStartTime and iRoomId, a
 * match title and sDelayFlvUrl. It converts the record to and from the Jce tag-based binary format
 * under tags 0 to 6. Both constructors and readFrom assign through the setters. writeToParcel and
 * CREATOR carry the same Jce bytes inside a Parcel so instances can pass between Android
 * components. equals, hashCode and display each walk the seven fields in tag order.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class NFTVLiveInfoItem extends JceStruct implements Cloneable, Parcelable {
    public long lUid = 0;
    public String sNick = "";
    public String sTitle = "";
    public int iStartTime = 0;
    public int iRoomId = 0;
    public String sMatchTitle = "";
    public String sDelayFlvUrl = "";


    /**
     * Re-applies the declared defaults through the setters, so a new object starts with zero
     * numbers and empty strings.
     */
    public NFTVLiveInfoItem() {
        setLUid(this.lUid);
        setSNick(this.sNick);
        setSTitle(this.sTitle);
        setIStartTime(this.iStartTime);
        setIRoomId(this.iRoomId);
        setSMatchTitle(this.sMatchTitle);
        setSDelayFlvUrl(this.sDelayFlvUrl);
    }
    /**
     * Values are stored as passed, so a null string is kept and later skipped by writeTo.
     */
    public NFTVLiveInfoItem(long lUid, String sNick, String sTitle, int iStartTime, int iRoomId, String sMatchTitle, String sDelayFlvUrl) {
        setLUid(lUid);
        setSNick(sNick);
        setSTitle(sTitle);
        setIStartTime(iStartTime);
        setIRoomId(iRoomId);
        setSMatchTitle(sMatchTitle);
        setSDelayFlvUrl(sDelayFlvUrl);
    }
    public void setIRoomId(int iRoomId) {
        this.iRoomId = iRoomId;
    }
    public void setIStartTime(int iStartTime) {
        this.iStartTime = iStartTime;
    }
    public void setSDelayFlvUrl(String sDelayFlvUrl) {
        this.sDelayFlvUrl = sDelayFlvUrl;
    }

    /**
     * Object.clone makes a field-by-field copy. Since every field is a primitive or a String, the
     * copy shares no mutable state with the original.
     */
    public Object clone() {
        Object ret = null;
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return ret;
        }
    }

    public void setSMatchTitle(String sMatchTitle) {
        this.sMatchTitle = sMatchTitle;
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.lUid, "lUid");
        _ds.display(this.sNick, "sNick");
        _ds.display(this.sTitle, "sTitle");
        _ds.display(this.iStartTime, "iStartTime");
        _ds.display(this.iRoomId, "iRoomId");
        _ds.display(this.sMatchTitle, "sMatchTitle");
        _ds.display(this.sDelayFlvUrl, "sDelayFlvUrl");
    }

    public void setSNick(String sNick) {
        this.sNick = sNick;
    }
    public boolean equals(Object _o) {
        if (this == _o) {
            return true;
        }
        // Exact class comparison means a subclass instance never compares equal to this type.
        if (_o == null || NFTVLiveInfoItem.class != _o.getClass()) {
            return false;
        }
        NFTVLiveInfoItem _t = (NFTVLiveInfoItem) _o;
        if (JceUtil.equals(this.lUid, _t.lUid) && JceUtil.equals(this.sNick, _t.sNick) && JceUtil.equals(this.sTitle, _t.sTitle) && JceUtil.equals(this.iStartTime, _t.iStartTime) && JceUtil.equals(this.iRoomId, _t.iRoomId) && JceUtil.equals(this.sMatchTitle, _t.sMatchTitle) && JceUtil.equals(this.sDelayFlvUrl, _t.sDelayFlvUrl)) {
            return true;
        }
        return false;
    }
    public void setSTitle(String sTitle) {
        this.sTitle = sTitle;
    }

    /**
     * Uses the same seven fields as equals, so equal items hash alike. Arrays.hashCode folds the
     * array as 31 * acc + h, starting from 1.
     */
    public int hashCode() {
        int[] hashes = new int[7];
        hashes[0] = JceUtil.hashCode(this.lUid);
        hashes[1] = JceUtil.hashCode(this.sNick);
        hashes[2] = JceUtil.hashCode(this.sTitle);
        hashes[3] = JceUtil.hashCode(this.iStartTime);
        hashes[4] = JceUtil.hashCode(this.iRoomId);
        hashes[5] = JceUtil.hashCode(this.sMatchTitle);
        hashes[6] = JceUtil.hashCode(this.sDelayFlvUrl);
        return Arrays.hashCode(hashes);
    }

    public void readFrom(JceInputStream _is) {
        // lUid is read as a long at tag 0, with its current value passed as the fallback. The
        // string tags 1, 2, 5 and 6 go through readString.
        setLUid(_is.read(this.lUid, 0, false));
        setSNick(_is.readString(1, false));
        setSTitle(_is.readString(2, false));
        setIStartTime(_is.read(this.iStartTime, 3, false));
        setIRoomId(_is.read(this.iRoomId, 4, false));
        setSMatchTitle(_is.readString(5, false));
        setSDelayFlvUrl(_is.readString(6, false));
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public void writeTo(JceOutputStream _os) {
        // lUid and both ints are always written, while each string is written only when non-null,
        // so a null field has no tag in the output. Tag numbers here must stay in step with
        // readFrom.
        _os.write(this.lUid, 0);
        String sNick = this.sNick;
        if (sNick != null) {
            _os.write(sNick, 1);
        }
        String sTitle = this.sTitle;
        if (sTitle != null) {
            _os.write(sTitle, 2);
        }
        _os.write(this.iStartTime, 3);
        _os.write(this.iRoomId, 4);
        String sMatchTitle = this.sMatchTitle;
        if (sMatchTitle != null) {
            _os.write(sMatchTitle, 5);
        }
        String sDelayFlvUrl = this.sDelayFlvUrl;
        if (sDelayFlvUrl != null) {
            _os.write(sDelayFlvUrl, 6);
        }
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream os = new JceOutputStream();
        writeTo(os);
        // Stores the Jce encoding as one byte array, which createFromParcel reads back with
        // createByteArray.
        parcel.writeByteArray(os.toByteArray());
    }

    public static final Creator<NFTVLiveInfoItem> CREATOR = new Creator<NFTVLiveInfoItem>() {
        @Override // android.os.Parcelable.Creator
        public NFTVLiveInfoItem createFromParcel(Parcel parcel) {
            // Decodes the bytes from writeToParcel into a new instance: the no-arg constructor
            // runs first, then readFrom overwrites each field.
            byte[] readBuf = parcel.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(readBuf);
            NFTVLiveInfoItem tmp = new NFTVLiveInfoItem();
            tmp.readFrom(is);
            return tmp;
        }

        @Override // android.os.Parcelable.Creator
        public NFTVLiveInfoItem[] newArray(int size) {
            return new NFTVLiveInfoItem[size];
        }
    };
}
