/*
 * Holds the fields of a stream-end notice and moves them between two encodings: JCE tagged streams
 * through writeTo and readFrom, and Android Parcels, which carry the JCE bytes as a single byte
 * array. writeToParcel and CREATOR.createFromParcel both go through the JCE methods, so the tag
 * numbers 0 to 4 in writeTo and readFrom must stay in step for either path to round trip. equals,
 * hashCode and display all cover the same five fields.
 */
package com.dallevex.nftv.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class LivingStreamEndNotice extends JceStruct implements Cloneable, Parcelable {

    public String sStreamName = "";

    public String sCdnType = "";

    public int iLineIndex = 0;

    public long lLiveId = 0L;

    public int iLiveScenarioType = 0;

    /**
     * Routes each field's initial value through its setter, so a default notice has empty strings
     * and zeros.
     */
    public LivingStreamEndNotice() {
        setSStreamName(this.sStreamName);
        setSCdnType(this.sCdnType);
        setILineIndex(this.iLineIndex);
        setLLiveId(this.lLiveId);
        setILiveScenarioType(this.iLiveScenarioType);
    }

    public String className() {
        // Returns the protocol-side name, which differs from fullClassName, the Java class name.
        return "HUYA.LivingStreamEndNotice";
    }

    public String fullClassName() {
        return "com.dallevex.nftv.protocol.LivingStreamEndNotice";
    }

    public LivingStreamEndNotice(String sStreamName, String sCdnType, int iLineIndex, long lLiveId, int iLiveScenarioType) {
        setSStreamName(sStreamName);
        setSCdnType(sCdnType);
        setILineIndex(iLineIndex);
        setLLiveId(lLiveId);
        setILiveScenarioType(iLiveScenarioType);
    }

    /**
     * Object.clone makes a shallow copy, so the new instance holds the same String references.
     * Because the class implements Cloneable, super.clone does not throw here.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    public String getSStreamName() {
        return this.sStreamName;
    }

    public void setSStreamName(String sStreamName) {
        this.sStreamName = sStreamName;
    }

    public String getSCdnType() {
        return this.sCdnType;
    }

    public void setSCdnType(String sCdnType) {
        this.sCdnType = sCdnType;
    }

    public int getILineIndex() {
        return this.iLineIndex;
    }

    public void setILineIndex(int iLineIndex) {
        this.iLineIndex = iLineIndex;
    }

    public long getLLiveId() {
        return this.lLiveId;
    }

    public void setLLiveId(long lLiveId) {
        this.lLiveId = lLiveId;
    }

    public int getILiveScenarioType() {
        return this.iLiveScenarioType;
    }

    public void setILiveScenarioType(int iLiveScenarioType) {
        this.iLiveScenarioType = iLiveScenarioType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        LivingStreamEndNotice other = (LivingStreamEndNotice) o;

        // Two notices are equal only when all five fields match, each compared through JceUtil.
        return (
                JceUtil.equals(this.sStreamName, other.sStreamName) &&
                        JceUtil.equals(this.sCdnType, other.sCdnType) &&
                        JceUtil.equals(this.iLineIndex, other.iLineIndex) &&
                        JceUtil.equals(this.lLiveId, other.lLiveId) &&
                        JceUtil.equals(this.iLiveScenarioType, other.iLiveScenarioType)
        );
    }

    @Override
    public int hashCode() {
        // Folds the five per-field hashes with Arrays.hashCode, over the same field set that
        // equals compares.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(this.sStreamName),
                JceUtil.hashCode(this.sCdnType),
                JceUtil.hashCode(this.iLineIndex),
                JceUtil.hashCode(this.lLiveId),
                JceUtil.hashCode(this.iLiveScenarioType)
        });
    }

    @Override
    public void writeTo(JceOutputStream jos) {
        // A null string is not written at all, so tag 0 or 1 is then absent from the output. The
        // three numeric fields are always written.
        if (null != this.sStreamName) {
            jos.write(this.sStreamName, 0);
        }
        if (null != this.sCdnType) {
            jos.write(this.sCdnType, 1);
        }
        jos.write(this.iLineIndex, 2);
        jos.write(this.lLiveId, 3);
        jos.write(this.iLiveScenarioType, 4);
    }

    static public final Parcelable.Creator<LivingStreamEndNotice> CREATOR = new Parcelable.Creator<LivingStreamEndNotice>() {
        @Override
        public LivingStreamEndNotice createFromParcel(Parcel source) {
            // Expects the parcel to hold one byte array as written by writeToParcel. The bytes are
            // wrapped in a JCE reader and decoded into a fresh default instance.
            byte[] buffer = source.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(buffer);
            LivingStreamEndNotice result = new LivingStreamEndNotice();
            result.readFrom(jis);
            return result;
        }

        @Override
        public LivingStreamEndNotice[] newArray(int size) {
            return new LivingStreamEndNotice[size];
        }

    };

    @Override
    public void readFrom(JceInputStream jis) {
        // Fields are read in tag order 0 to 4, matching writeTo, and the false argument marks each
        // tag as optional.
        this.setSStreamName(jis.readString(0, false));

        this.setSCdnType(jis.readString(1, false));

        // The field's current value, zero for a fresh instance, is passed as the fallback value
        // for this read.
        this.setILineIndex(jis.read(this.iLineIndex, 2, false));

        this.setLLiveId(jis.read(this.lLiveId, 3, false));

        this.setILiveScenarioType(jis.read(this.iLiveScenarioType, 4, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sStreamName, "sStreamName");
        _ds.display(this.sCdnType, "sCdnType");
        _ds.display(this.iLineIndex, "iLineIndex");
        _ds.display(this.lLiveId, "lLiveId");
        _ds.display(this.iLiveScenarioType, "iLiveScenarioType");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Encodes with writeTo into a fresh JCE buffer and stores the result as one byte array;
        // flags are not consulted.
        JceOutputStream jos = new JceOutputStream();
        this.writeTo(jos);
        dest.writeByteArray(jos.toByteArray());
    }

}
