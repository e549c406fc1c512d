/*
 * Describes one recommended game entry as a JCE struct with tags 0 to 4: an id, a name, action and
 * image strings, and a live count. It passes through Parcels as its encoded bytes. readFrom and
 * writeTo use the same tag for each field, and the Parcel methods only wrap those two.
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

public class MHotRecGameInfo extends JceStruct implements Cloneable, Parcelable {
    /**
     * Decodes the byte array written by writeToParcel into a new instance through readFrom.
     */
    public static final Creator<MHotRecGameInfo> CREATOR = new Creator<MHotRecGameInfo>() {
        @Override
        public MHotRecGameInfo createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream bais = new JceInputStream();
            bais.warp(bytes);
            MHotRecGameInfo tmp = new MHotRecGameInfo();
            tmp.readFrom(bais);
            return tmp;
        }

        @Override
        public MHotRecGameInfo[] newArray(int size) {
            return new MHotRecGameInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Wire tag 0; ints are always written, even when 0.
     */
    public int iGameId = 0;
    /**
     * Strings start as "" but may be null; writeTo leaves a null string out under its tag.
     */
    @Nullable
    public String sGameName = "";
    @Nullable
    public String sActionUrl = "";
    public int iLiveCount = 0;
    @Nullable
    public String sImageUrl = "";

    public MHotRecGameInfo() {
    }

    public MHotRecGameInfo(int iGameId, String sGameName, String sActionUrl, int iLiveCount, String sImageUrl) {
        this.iGameId = iGameId;
        this.sGameName = sGameName;
        this.sActionUrl = sActionUrl;
        this.iLiveCount = iLiveCount;
        this.sImageUrl = sImageUrl;
    }

    /**
     * Shallow copy through Object.clone. Strings are immutable, so sharing them does not let one
     * copy change the other.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {

        }
        return o;
    }

    public void display(StringBuilder stringBuilder, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, level);
        jceDisplayer.display(this.iGameId, "iGameId");
        jceDisplayer.display(this.sGameName, "sGameName");
        jceDisplayer.display(this.sActionUrl, "sActionUrl");
        jceDisplayer.display(this.iLiveCount, "iLiveCount");
        jceDisplayer.display(this.sImageUrl, "sImageUrl");
    }

    /**
     * Checks for the exact class, then compares all five fields with JceUtil.equals; hashCode
     * mixes the same five, so the two stay consistent.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || MHotRecGameInfo.class != obj.getClass()) {
            return false;
        }
        MHotRecGameInfo mHotRecGameInfo = (MHotRecGameInfo) obj;
        if (JceUtil.equals(this.iGameId, mHotRecGameInfo.iGameId) && JceUtil.equals(this.sGameName, mHotRecGameInfo.sGameName) && JceUtil.equals(this.sActionUrl, mHotRecGameInfo.sActionUrl) && JceUtil.equals(this.iLiveCount, mHotRecGameInfo.iLiveCount) && JceUtil.equals(this.sImageUrl, mHotRecGameInfo.sImageUrl)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iGameId), JceUtil.hashCode(this.sGameName), JceUtil.hashCode(this.sActionUrl), JceUtil.hashCode(this.iLiveCount), JceUtil.hashCode(this.sImageUrl)});
    }

    /**
     * Reads every tag with require set to false. For the ints, the current value is the default,
     * so a stream without tag 3 leaves iLiveCount as it was: 0 on a new object, or 42 on a reused
     * one that held 42.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.iGameId = jceInputStream.read(this.iGameId, 0, false);
        this.sGameName = jceInputStream.readString(1, false);
        this.sActionUrl = jceInputStream.readString(2, false);
        this.iLiveCount = jceInputStream.read(this.iLiveCount, 3, false);
        this.sImageUrl = jceInputStream.readString(4, false);
    }

    /**
     * Uses the same tag order as readFrom. The two ints are always written, and each string only
     * when it is non-null.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.iGameId, 0);
        String sGameName = this.sGameName;
        if (sGameName != null) {
            jceOutputStream.write(sGameName, 1);
        }
        String sActionUrl = this.sActionUrl;
        if (sActionUrl != null) {
            jceOutputStream.write(sActionUrl, 2);
        }
        jceOutputStream.write(this.iLiveCount, 3);
        String sImageUrl = this.sImageUrl;
        if (sImageUrl != null) {
            jceOutputStream.write(sImageUrl, 4);
        }
    }

    /**
     * flags is unused; the Parcel receives the single byte array produced by writeTo.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
