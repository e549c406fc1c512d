/*
 * Holds an integer offset and a title and converts them to and from JCE tags 0 and 1. The
 * Parcelable path carries the same JCE bytes as one byte array. Both constructors and readFrom go
 * through the two setters, so any logic added to a setter also applies to decoded and parcelled
 * values.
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

public class NFTVVideoRealTimeHighlightDot extends JceStruct implements Cloneable, Parcelable {

    public void setIOffset(int iOffset) {
        this.iOffset = iOffset;
    }

    public void setSTitle(String sTitle) {
        this.sTitle = sTitle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Object clone() {

        Object o = null;

        try {
            // No field is copied beyond what super.clone does; a CloneNotSupportedException from
            // it makes this method return null.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer _os = new JceDisplayer(sb, level);
        _os.display(this.iOffset, "iOffset");
        _os.display(this.sTitle, "sTitle");

    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o) {
            return false;
        }
        if (NFTVVideoRealTimeHighlightDot.class != o.getClass()) {
            return false;
        }

        NFTVVideoRealTimeHighlightDot other = (NFTVVideoRealTimeHighlightDot) o;

        return (JceUtil.equals(this.iOffset, other.iOffset) && JceUtil.equals(this.sTitle, other.sTitle));
    }

    @Override
    public int hashCode() {
        // Combines the two field hashes in the order equals compares them, giving 31 * (31 +
        // h(iOffset)) + h(sTitle).
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iOffset), JceUtil.hashCode(this.sTitle)});
    }


    public int iOffset = 0;
    public String sTitle = "";

    public NFTVVideoRealTimeHighlightDot() {
        // Reassigns the field initializers through the setters, so a new dot starts at offset 0
        // with an empty title.
        setIOffset(iOffset);
        setSTitle(sTitle);
    }

    public NFTVVideoRealTimeHighlightDot(int iOffset, String sTitle) {
        this.setIOffset(iOffset);
        this.setSTitle(sTitle);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The current iOffset is handed to the stream as the fallback value for a missing tag 0.
        this.setIOffset(_is.read(iOffset, 0, false));
        this.setSTitle(_is.readString(1, false));
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // The int is always written, while sTitle is skipped when null; these tag numbers must
        // match readFrom or decoded values land in the wrong fields.
        _os.write(this.iOffset, 0);
        if (null != this.sTitle) {
            _os.write(this.sTitle, 1);
        }

    }

    public static final Creator<NFTVVideoRealTimeHighlightDot> CREATOR = new Creator<NFTVVideoRealTimeHighlightDot>() {
        @Override
        public NFTVVideoRealTimeHighlightDot createFromParcel(Parcel in) {
            byte[] readcontent = in.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(readcontent);
            NFTVVideoRealTimeHighlightDot struct = new NFTVVideoRealTimeHighlightDot();
            struct.readFrom(is);
            return struct;
        }

        @Override
        public NFTVVideoRealTimeHighlightDot[] newArray(int size) {
            return new NFTVVideoRealTimeHighlightDot[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        byte[] writeByte = _os.toByteArray();
        dest.writeByteArray(writeByte);
    }
}
