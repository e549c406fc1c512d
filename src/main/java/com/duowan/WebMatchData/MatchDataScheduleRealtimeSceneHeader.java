/*
 * Holds three optional strings under JCE tags 0 to 2, and converts them between JCE bytes and
 * Android Parcels, the Parcel carrying one JCE-encoded byte array. The fields start as empty
 * strings but may be set to null. writeTo skips any null string, and readFrom overwrites all three
 * with whatever readString returns. equals and hashCode compare the three strings through JceUtil.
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

/**  @desc 比赛赛程实时数据场景头 */
public class MatchDataScheduleRealtimeSceneHeader extends JceStruct implements Cloneable, Parcelable {

    /**
     * Tag 0. sDimDesc uses tag 1 and sThresholdFull uses tag 2.
     */
    @Nullable
    public String sDimKey = "";

    @Nullable
    public String sDimDesc = "";

    @Nullable
    public String sThresholdFull = "";

    @Override
    public Object clone() {
        // If the superclass clone throws, o remains null, so null is returned.
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }

        return o;
    }

    public MatchDataScheduleRealtimeSceneHeader() {
    }

    public MatchDataScheduleRealtimeSceneHeader(
            String sDimKey, String sDimDesc, String sThresholdFull) {
        this.sDimKey = sDimKey;
        this.sDimDesc = sDimDesc;
        this.sThresholdFull = sThresholdFull;
    }

    /**
     * Unlike the int reads elsewhere, no current value is passed in. Each field is replaced by
     * readString's result, so what a missing tag yields comes from the reader, not from the
     * field's earlier value.
     */
    public void readFrom(JceInputStream _is) {
        this.sDimKey = _is.readString(0, false);
        this.sDimDesc = _is.readString(1, false);
        this.sThresholdFull = _is.readString(2, false);
    }

    /**
     * Each string is written only when non-null. A header with sDimDesc null encodes tags 0 and 2,
     * and decoding that leaves the gap at tag 1 to readString's optional handling.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != this.sDimKey) {
            _os.write(this.sDimKey, 0);
        }

        if (null != this.sDimDesc) {
            _os.write(this.sDimDesc, 1);
        }

        if (null != this.sThresholdFull) {
            _os.write(this.sThresholdFull, 2);
        }
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sDimKey, "sDimKey");
        _ds.display(this.sDimDesc, "sDimDesc");
        _ds.display(this.sThresholdFull, "sThresholdFull");
    }

    /**
     * Requires exactly this class and compares the three strings in tag order, stopping at the
     * first that differs.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (null == o) {
            return false;
        } else if (MatchDataScheduleRealtimeSceneHeader.class != o
                .getClass()) {
            return false;
        } else {
            com.duowan.WebMatchData.MatchDataScheduleRealtimeSceneHeader other =
                    (MatchDataScheduleRealtimeSceneHeader) o;
            return !JceUtil.equals(this.sDimKey, other.sDimKey) ? false : (!JceUtil.equals(this.sDimDesc, other.sDimDesc) ? false : JceUtil.equals(this.sThresholdFull, other.sThresholdFull)); }
    }

    public int hashCode() {
        // Uses JceUtil.hashCode for each string, then Arrays.hashCode, so it covers the same
        // fields as equals.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sDimKey), JceUtil.hashCode(this.sDimDesc),
                JceUtil.hashCode(this.sThresholdFull)});
    }

    public static final Parcelable.Creator<MatchDataScheduleRealtimeSceneHeader> CREATOR =
            (new Parcelable.Creator<MatchDataScheduleRealtimeSceneHeader>() {
        // Unwraps the single byte array from the Parcel and decodes it into a new header through
        // readFrom.
        public MatchDataScheduleRealtimeSceneHeader createFromParcel(Parcel parcel) {
            byte[] data = parcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(data);
            com.duowan.WebMatchData.MatchDataScheduleRealtimeSceneHeader header =
                    new com.duowan.WebMatchData.MatchDataScheduleRealtimeSceneHeader();
            header.readFrom(_is);
            return header;
        }

        public MatchDataScheduleRealtimeSceneHeader[] newArray(int size) {
            return new com.duowan.WebMatchData.MatchDataScheduleRealtimeSceneHeader[size];
        }
    });

    public int describeContents() {
        return 0;
    }

    /**
     * Encodes via writeTo into a fresh stream and stores the bytes as one array, which
     * createFromParcel reads back. flags is unused.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream _os = new JceOutputStream();
        this.writeTo(_os);
        parcel.writeByteArray(_os.toByteArray());
    }

}
