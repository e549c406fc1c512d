/*
 * Pairs an int at tag 0 with an optional string at tag 1, and round-trips them through the JCE
 * stream format and through Android Parcels. The parcel path is built on writeTo and readFrom, so
 * the byte layout is the same either way.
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

public class MatchDataMapInfo extends JceStruct implements Cloneable, Parcelable {
    /**
     * Always encoded, even at its default of 0, because an int has no null state to skip.
     */
    public int iMapId = 0;

    @Nullable
    public String sName = "";

    public MatchDataMapInfo() {
    }

    public MatchDataMapInfo(int iMapId, String sName) {
        this.iMapId = iMapId;
        this.sName = sName;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Returns a shallow field copy made by Object.clone. A clone failure yields null instead of an
     * exception.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.iMapId, "iMapId");
        jceDisplayer.display(this.sName, "sName");
    }

    /**
     * Requires an identical runtime class, then compares the int and the string through JceUtil.
     */
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj == null || MatchDataMapInfo.class != obj.getClass()) {
            return false;
        }
        MatchDataMapInfo matchDataMapInfo = (MatchDataMapInfo) obj;
        return JceUtil.equals(this.iMapId, matchDataMapInfo.iMapId) && JceUtil.equals(this.sName, matchDataMapInfo.sName);
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iMapId), JceUtil.hashCode(this.sName)});
    }

    /**
     * The int passes its own current value as the default for a missing tag 0. The string is read
     * as not required.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.iMapId = jceInputStream.read(this.iMapId, 0, false);
        this.sName = jceInputStream.readString(1, false);
    }

    /**
     * Tag 0 is written every time. Tag 1 is written only for a non-null name, so a null name
     * encodes as the int alone.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.iMapId, 0);
        String name = this.sName;
        if (name != null) {
            jceOutputStream.write(name, 1);
        }
    }

    /**
     * The parcel holds just the JCE bytes, so a reader must use CREATOR rather than reading fields
     * one by one.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Creator<MatchDataMapInfo> CREATOR = new Creator<MatchDataMapInfo>() {
        public MatchDataMapInfo createFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            MatchDataMapInfo matchDataMapInfo = new MatchDataMapInfo();
            matchDataMapInfo.readFrom(jceInputStream);
            return matchDataMapInfo;
        }

        public MatchDataMapInfo[] newArray(int size) {
            return new MatchDataMapInfo[size];
        }
    };
}
