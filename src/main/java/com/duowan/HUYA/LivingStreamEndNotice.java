/*
 * A message reporting that a live stream has ended, carrying stream name, CDN type, line index,
 * live id and scenario type. The five fields map to JCE tags 0 to 4, and writeTo and readFrom must
 * keep the same tag numbers and types for each field or encoded data will not decode. Parcelable
 * support wraps the JCE bytes, so a parcel round trip runs writeToParcel, writeTo, byte array,
 * createFromParcel, readFrom. equals, hashCode and display all cover the same five fields.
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

public class LivingStreamEndNotice extends JceStruct implements Cloneable, Parcelable {
    /**
     * Rebuilds a notice from a parcel by decoding the byte array that writeToParcel stored, so the
     * two must stay paired.
     */
    public static final Creator<LivingStreamEndNotice> CREATOR = new Creator<LivingStreamEndNotice>() {
        public LivingStreamEndNotice createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream stream = new JceInputStream();
            stream.warp(bytes);
            LivingStreamEndNotice notice = new LivingStreamEndNotice();
            notice.readFrom(stream);
            return notice;
        }

        public LivingStreamEndNotice[] newArray(int size) {
            return new LivingStreamEndNotice[size];
        }
    };
    public int iLineIndex = 0;
    public int iLiveScenarioType = 0;
    public long lLiveId = 0;
    public String sCdnType = "";
    public String sStreamName = "";

    /**
     * Passes the field defaults (empty strings, zeros) back through the setters, so a fresh
     * instance encodes as empty strings and zeros.
     */
    public LivingStreamEndNotice() {
        setSStreamName(this.sStreamName);
        setSCdnType(this.sCdnType);
        setILineIndex(this.iLineIndex);
        setLLiveId(this.lLiveId);
        setILiveScenarioType(this.iLiveScenarioType);
    }

    /**
     * Values are stored without checks; a null string is accepted, and writeTo then leaves its tag
     * out.
     */
    public LivingStreamEndNotice(String sStreamName, String sCdnType, int iLineIndex, long lLiveId, int iLiveScenarioType) {
        setSStreamName(sStreamName);
        setSCdnType(sCdnType);
        setILineIndex(iLineIndex);
        setLLiveId(lLiveId);
        setILiveScenarioType(iLiveScenarioType);
    }

    public String className() {
        return "HUYA.LivingStreamEndNotice";
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.sStreamName, "sStreamName");
        displayer.display(this.sCdnType, "sCdnType");
        displayer.display(this.iLineIndex, "iLineIndex");
        displayer.display(this.lLiveId, "lLiveId");
        displayer.display(this.iLiveScenarioType, "iLiveScenarioType");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && getClass() == obj.getClass()) {
            LivingStreamEndNotice other = (LivingStreamEndNotice) obj;
            // All five fields must match through JceUtil.equals, and the exact-class check means
            // an instance of a subclass never equals a base instance.
            if (JceUtil.equals(this.sStreamName, other.sStreamName) && JceUtil.equals(this.sCdnType, other.sCdnType) && JceUtil.equals(this.iLineIndex, other.iLineIndex) && JceUtil.equals(this.lLiveId, other.lLiveId) && JceUtil.equals(this.iLiveScenarioType, other.iLiveScenarioType)) {
                return true;
            }
            return false;
        }
        return false;
    }

    public String fullClassName() {
        return "com.duowan.HUYA.LivingStreamEndNotice";
    }

    public int getILineIndex() {
        return this.iLineIndex;
    }

    public int getILiveScenarioType() {
        return this.iLiveScenarioType;
    }

    public long getLLiveId() {
        return this.lLiveId;
    }

    public String getSCdnType() {
        return this.sCdnType;
    }

    public String getSStreamName() {
        return this.sStreamName;
    }

    public int hashCode() {
        // Combines the per-field hashes in the same field order used by equals, so equal notices
        // hash alike.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sStreamName), JceUtil.hashCode(this.sCdnType), JceUtil.hashCode(this.iLineIndex), JceUtil.hashCode(this.lLiveId), JceUtil.hashCode(this.iLiveScenarioType)});
    }

    /**
     * Reads tags 0 to 4 with none required; for the numeric fields the current value is passed to
     * select the matching read overload.
     */
    public void readFrom(JceInputStream stream) {
        setSStreamName(stream.readString(0, false));
        setSCdnType(stream.readString(1, false));
        // Tag 2 is read as an int because iLineIndex, passed as the first argument, is an int;
        // changing the field type changes the wire type.
        setILineIndex(stream.read(this.iLineIndex, 2, false));
        setLLiveId(stream.read(this.lLiveId, 3, false));
        setILiveScenarioType(stream.read(this.iLiveScenarioType, 4, false));
    }

    public void setILineIndex(int iLineIndex) {
        this.iLineIndex = iLineIndex;
    }

    public void setILiveScenarioType(int iLiveScenarioType) {
        this.iLiveScenarioType = iLiveScenarioType;
    }

    public void setLLiveId(long lLiveId) {
        this.lLiveId = lLiveId;
    }

    public void setSCdnType(String sCdnType) {
        this.sCdnType = sCdnType;
    }

    public void setSStreamName(String sStreamName) {
        this.sStreamName = sStreamName;
    }

    /**
     * Tags must stay as in readFrom; a notice with sStreamName = null writes only tags 1 to 4.
     */
    public void writeTo(JceOutputStream stream) {
        String value = this.sStreamName;
        if (value != null) {
            stream.write(value, 0);
        }

        value = this.sCdnType;
        if (value != null) {
            stream.write(value, 1);
        }

        // Numeric fields are always written, even when zero.
        stream.write(this.iLineIndex, 2);
        stream.write(this.lLiveId, 3);
        stream.write(this.iLiveScenarioType, 4);
    }

    /**
     * No file descriptors are held, so the flags are 0.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream stream = new JceOutputStream();
        this.writeTo(stream);
        // The whole struct travels as one byte array, read back with createByteArray in CREATOR.
        parcel.writeByteArray(stream.toByteArray());
    }

    /**
     * Object.clone makes a shallow copy: the clone shares the same String references, which is
     * harmless because strings are immutable.
     */
    public Object clone() {
        Object copy = null;
        try {
            copy = super.clone();
        } catch (CloneNotSupportedException e) {
        }

        return copy;
    }
}
