/*
 * Holds one program-list entry, a cover string, a title and a start and end play time as longs,
 * and moves it between a Jce byte stream and an Android Parcel. writeTo emits the four fields
 * under tags 0 to 3, and readFrom reads the same tags back, so the two must change together.
 * writeToParcel wraps the writeTo output in a single byte array. CREATOR.createFromParcel reads
 * that array, builds an empty item and fills it through readFrom.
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

public class NFTVProgramListItem extends JceStruct implements Cloneable, Parcelable {

    // 封面地址
    public String sVideoCover = "";

    // 视频标题
    public String sVideoTitle = "";

    // 视频开始播放时间
    public long iStartPlayTime = 0;

    // 视频结束播放时间
    public long iEndPlayTime = 0;

    /**
     * Running the setters on the field initialisers leaves the defaults "" and 0 in place, and
     * CREATOR relies on this empty instance before readFrom overwrites it.
     */
    public NFTVProgramListItem() {
        setSVideoCover(this.sVideoCover);
        setSVideoTitle(this.sVideoTitle);
        setIStartPlayTime(this.iStartPlayTime);
        setIEndPlayTime(this.iEndPlayTime);
    }

    public NFTVProgramListItem(String sVideoCover, String sVideoTitle, long iStartPlayTime, long iEndPlayTime) {
        setSVideoCover(sVideoCover);
        setSVideoTitle(sVideoTitle);
        setIStartPlayTime(iStartPlayTime);
        setIEndPlayTime(iEndPlayTime);
    }

    public String getSVideoCover() {
        return this.sVideoCover;
    }

    public void setSVideoCover(String sVideoCover) {
        this.sVideoCover = sVideoCover;
    }

    public String getSVideoTitle() {
        return this.sVideoTitle;
    }

    public void setSVideoTitle(String sVideoTitle) {
        this.sVideoTitle = sVideoTitle;
    }

    public long getIStartPlayTime() {
        return this.iStartPlayTime;
    }

    public void setIStartPlayTime(long iStartPlayTime) {
        this.iStartPlayTime = iStartPlayTime;
    }

    public long getIEndPlayTime() {
        return this.iEndPlayTime;
    }

    public void setIEndPlayTime(long iEndPlayTime) {
        this.iEndPlayTime = iEndPlayTime;
    }

    /**
     * Comparison is by exact runtime class, so a subclass instance never equals this class, and
     * all four fields must match through JceUtil.equals.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        NFTVProgramListItem that = (NFTVProgramListItem) o;
        return JceUtil.equals(this.sVideoCover, that.sVideoCover) &&
                JceUtil.equals(this.sVideoTitle, that.sVideoTitle) &&
                JceUtil.equals(this.iStartPlayTime, that.iStartPlayTime) &&
                JceUtil.equals(this.iEndPlayTime, that.iEndPlayTime);
    }

    /**
     * Packs the four field hashes into an int array and lets Arrays.hashCode combine them, so any
     * field that equals checks also shifts the hash.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[] {
                JceUtil.hashCode(this.sVideoCover),
                JceUtil.hashCode(this.sVideoTitle),
                JceUtil.hashCode(this.iStartPlayTime),
                JceUtil.hashCode(this.iEndPlayTime)
        });
    }

    /**
     * If super.clone throws CloneNotSupportedException, the exception is dropped and null is
     * returned.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        // A null string is left out rather than written, so the reader sees that tag as absent.
        if (this.sVideoCover != null) {
            _os.write(this.sVideoCover, 0);
        }
        if (this.sVideoTitle != null) {
            _os.write(this.sVideoTitle, 1);
        }
        // The long times are written even when they are zero.
        _os.write(this.iStartPlayTime, 2);
        _os.write(this.iEndPlayTime, 3);
    }

    public void readFrom(JceInputStream _is) {
        setSVideoCover(_is.readString(0, false));
        setSVideoTitle(_is.readString(1, false));
        // The current field value is handed to read as the fallback, so an absent tag 2 or 3 keeps
        // what the item already held, for example 0 on a fresh instance.
        setIStartPlayTime(this.iStartPlayTime = _is.read(this.iStartPlayTime, 2, false));
        setIEndPlayTime(this.iEndPlayTime = _is.read(this.iEndPlayTime, 3, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sVideoCover, "sVideoCover");
        _ds.display(this.sVideoTitle, "sVideoTitle");
        _ds.display(this.iStartPlayTime, "iStartPlayTime");
        _ds.display(this.iEndPlayTime, "iEndPlayTime");
    }

    public static final Parcelable.Creator<NFTVProgramListItem> CREATOR = new Parcelable.Creator<NFTVProgramListItem>() {
        // 解序列化
        @Override
        public NFTVProgramListItem createFromParcel(Parcel source) {
            // Expects exactly the one byte array that writeToParcel put in, read at the parcel's
            // current position.
            byte[] rawData = source.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(rawData);
            NFTVProgramListItem result = new NFTVProgramListItem();
            result.readFrom(is);
            return result;
        }

        @Override
        public NFTVProgramListItem[] newArray(int size) {
            return new NFTVProgramListItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    // 序列化
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Example: an item with a null cover encodes only tags 1, 2 and 3, and writeByteArray
        // stores the length of that array ahead of its bytes.
        JceOutputStream output = new JceOutputStream();
        writeTo(output);
        byte[] rawData = output.toByteArray();
        dest.writeByteArray(rawData, 0, rawData.length);
    }

    public String className() {
        return "HUYA.NFTVProgramListItem";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.NFTVProgramListItem";
    }
}
