/*
 * Holds a stream name and an int iAVType as JCE tags 0 and 1, with equality, hashing and display
 * covering both fields. Parcelling encodes the struct with writeTo into one byte array, and
 * CREATOR decodes it with readFrom, so both methods must keep the same tags.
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

public class AudienceStreamInfo extends JceStruct implements Cloneable, Parcelable {
    @Nullable
    public String sStreamName = "";
    public int iAVType = 0;
    /**
     * CREATOR is initialised inline here. It rebuilds an instance by wrapping the parcel's byte
     * array in a JCE stream and calling readFrom.
     */
    public static final Creator<AudienceStreamInfo> CREATOR = new Creator<AudienceStreamInfo>() {
        public AudienceStreamInfo createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream stream = new JceInputStream();
            stream.warp(bytes);
            AudienceStreamInfo info = new AudienceStreamInfo();
            info.readFrom(stream);
            return info;
        }

        public AudienceStreamInfo[] newArray(int size) {
            return new AudienceStreamInfo[size];
        }
    };

    public AudienceStreamInfo() {
    }

    public AudienceStreamInfo(String sStreamName, int iAVType) {
        this.sStreamName = sStreamName;
        this.iAVType = iAVType;
    }

    /**
     * Returns null rather than throwing if super.clone raises CloneNotSupportedException.
     */
    public Object clone() {
        Object copy = null;

        try {
            copy = super.clone();
        } catch (CloneNotSupportedException e) {
            ;
        }

        return copy;
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.sStreamName, "sStreamName");
        displayer.display(this.iAVType, "iAVType");
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other == null) {
            return false;
        } else {
            Class otherClass = other.getClass();
            // Uses exact class equality, so instances of a subclass never match.
            if (otherClass != AudienceStreamInfo.class) {
                return false;
            } else {
                AudienceStreamInfo info = (AudienceStreamInfo)other;
                return !JceUtil.equals(this.sStreamName, info.sStreamName) ? false : JceUtil.equals(this.iAVType, info.iAVType);
            }
        }
    }

    /**
     * Returns 0 because the parcel holds only a byte array and no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal objects get equal hash codes.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sStreamName), JceUtil.hashCode(this.iAVType)});
    }

    public void readFrom(JceInputStream stream) {
        this.sStreamName = stream.readString(0, false);
        // Passing the current iAVType as the fallback keeps 0 on a fresh object when tag 1 is
        // absent.
        this.iAVType = stream.read(this.iAVType, 1, false);
    }

    public void writeTo(JceOutputStream stream) {
        // A null name is omitted, while iAVType is always written because an int cannot be null.
        if (this.sStreamName != null) {
            stream.write(this.sStreamName, 0);
        }

        stream.write(this.iAVType, 1);
    }

    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream stream = new JceOutputStream();
        this.writeTo(stream);
        parcel.writeByteArray(stream.toByteArray());
    }
}
