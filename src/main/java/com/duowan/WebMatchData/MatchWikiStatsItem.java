/*
 * Holds one stats row of six fields (three strings, a rank, a round count and an origin string)
 * and moves it through JCE tagged encoding on tags 0 to 5, with readFrom and writeTo using the
 * same tag order. Parcelable support wraps that same encoding: writeToParcel stores the JCE bytes
 * as one byte array and CREATOR decodes them back through readFrom. equals and hashCode cover the
 * same six fields, so the two stay consistent.
 */
package com.duowan.WebMatchData;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class MatchWikiStatsItem extends JceStruct implements Cloneable, Parcelable {

    /**
     * Rebuilds an item from the byte array written by writeToParcel, so the two methods must stay
     * paired.
     */
    public static final Creator<MatchWikiStatsItem> CREATOR = new Creator<MatchWikiStatsItem>() {
        @Override
        public MatchWikiStatsItem createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            // warp loads the bytes into the stream before readFrom pulls tags from it.
            jceInputStream.warp(bytes);
            MatchWikiStatsItem item = new MatchWikiStatsItem();
            item.readFrom(jceInputStream);
            return item;
        }

        @Override
        public MatchWikiStatsItem[] newArray(int size) {
            return new MatchWikiStatsItem[size];
        }
    };

    /**
     * The string fields may hold null, for instance after the full constructor is given null;
     * writeTo then leaves their tag out.
     */
    @Nullable
    public String sDimKey = "";

    @Nullable
    public String sDimValue = "";

    @Nullable
    public String sDimDesc = "";

    public int iRank = 0;

    public int iRoundCount = 0;

    @Nullable
    public String sDimValueOrigin = "";

    public MatchWikiStatsItem() {
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // The class implements Cloneable, so super.clone gives a shallow field-by-field copy
            // whose strings are shared with the original.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }

        return o;
    }

    @Override
    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.sDimKey, "sDimKey");
        displayer.display(this.sDimValue, "sDimValue");
        displayer.display(this.sDimDesc, "sDimDesc");
        displayer.display(this.iRank, "iRank");
        displayer.display(this.iRoundCount, "iRoundCount");
        displayer.display(this.sDimValueOrigin, "sDimValueOrigin");
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (null != other && MatchWikiStatsItem.class == other.getClass()) {
            MatchWikiStatsItem item = (MatchWikiStatsItem) other;
            // Fields are compared in turn and the first mismatch returns false; only when the
            // first five match does the result come from the sDimValueOrigin comparison.
            return !JceUtil.equals(this.sDimKey, item.sDimKey) ? false : (!JceUtil.equals(this.sDimValue, item.sDimValue) ? false : (!JceUtil.equals(this.sDimDesc, item.sDimDesc) ? false : (!JceUtil.equals(this.iRank, item.iRank) ? false : (!JceUtil.equals(this.iRoundCount, item.iRoundCount) ? false : JceUtil.equals(this.sDimValueOrigin, item.sDimValueOrigin)))));
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, so equal items give equal hash codes.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sDimKey), JceUtil.hashCode(this.sDimValue), JceUtil.hashCode(this.sDimDesc), JceUtil.hashCode(this.iRank), JceUtil.hashCode(this.iRoundCount), JceUtil.hashCode(this.sDimValueOrigin)});
    }

    @Override
    public void readFrom(JceInputStream stream) {
        // Each tag is read with the required flag false, so a stream that lacks a tag skipped by
        // writeTo can still be read.
        this.sDimKey = stream.readString(0, false);
        this.sDimValue = stream.readString(1, false);
        this.sDimDesc = stream.readString(2, false);
        // The current iRank is passed as the default, so an absent tag 3 leaves the field at its
        // value (0 on a fresh object).
        this.iRank = stream.read(this.iRank, 3, false);
        this.iRoundCount = stream.read(this.iRoundCount, 4, false);
        this.sDimValueOrigin = stream.readString(5, false);
    }

    @Override
    public void writeTo(JceOutputStream stream) {
        // A null string is skipped rather than written, so its tag is simply absent from the
        // output.
        if (null != this.sDimKey) {
            stream.write(this.sDimKey, 0);
        }

        if (null != this.sDimValue) {
            stream.write(this.sDimValue, 1);
        }

        if (null != this.sDimDesc) {
            stream.write(this.sDimDesc, 2);
        }

        // Ints have no null case and are always written, even when 0.
        stream.write(this.iRank, 3);
        stream.write(this.iRoundCount, 4);
        if (null != this.sDimValueOrigin) {
            stream.write(this.sDimValueOrigin, 5);
        }

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        // writeByteArray stores a length with the bytes, which lets createByteArray on the reading
        // side take back exactly this array.
        dest.writeByteArray(jceOutputStream.toByteArray());
    }

    /**
     * Assigns every argument as given, null included; no defaults are applied.
     */
    public MatchWikiStatsItem(String sDimKey, String sDimValue, String sDimDesc, int iRank, int iRoundCount, String sDimValueOrigin) {
        this.sDimKey = sDimKey;
        this.sDimValue = sDimValue;
        this.sDimDesc = sDimDesc;
        this.iRank = iRank;
        this.iRoundCount = iRoundCount;
        this.sDimValueOrigin = sDimValueOrigin;
    }
}
