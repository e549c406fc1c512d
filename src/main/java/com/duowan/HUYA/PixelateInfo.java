/*
 * Carries pixelation data: a dts type and range, a key, a raw byte block of shapes, several long
 * flags and identifiers, and three strings. These are coded in JCE at tags 0 to 7 and 9 to 13. Tag
 * 8 is used by neither readFrom nor writeTo, so any new field must take a tag that both methods
 * agree on. The class has no setters, so readFrom and the full constructor assign the fields
 * directly. For parcelling, writeTo encodes into one byte array, and CREATOR decodes that array
 * with readFrom.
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

public class PixelateInfo extends JceStruct implements Cloneable, Parcelable {
    /**
     * dtsType is the only int field; every other numeric field is a long and is encoded as one.
     */
    public int dtsType = 0;
    public long beginDts = 0L;
    public long endDts = 0L;
    public long pixelateKey = 0L;
    @Nullable
    public byte[] shapeInfos = null;
    public long modelType = 0L;
    /**
     * Starts as an empty string rather than null, so tag 6 is written unless the field is cleared.
     */
    @Nullable
    public String sensInfo = "";
    public long isTest = 0L;
    public long uid = 0L;
    public long isMaskOpen = 0L;
    public long platformSource = 0L;
    @Nullable
    public String newsensInfo = "";
    @Nullable
    public String streamName = "";

    /**
     * Returns null instead of throwing if the superclass refuses to clone.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ignored) {
        }
        return o;
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.dtsType, "dtsType");
        displayer.display(this.beginDts, "beginDts");
        displayer.display(this.endDts, "endDts");
        displayer.display(this.pixelateKey, "pixelateKey");
        displayer.display(this.shapeInfos, "shapeInfos");
        displayer.display(this.modelType, "modelType");
        displayer.display(this.sensInfo, "sensInfo");
        displayer.display(this.isTest, "isTest");
        displayer.display(this.uid, "uid");
        displayer.display(this.isMaskOpen, "isMaskOpen");
        displayer.display(this.platformSource, "platformSource");
        displayer.display(this.newsensInfo, "newsensInfo");
        displayer.display(this.streamName, "streamName");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        // Requires the exact same class, so an instance of a subclass does not compare equal.
        if (obj == null || PixelateInfo.class != obj.getClass()) {
            return false;
        }

        PixelateInfo other = (PixelateInfo) obj;
        // Equality needs all thirteen fields to match; shapeInfos is compared through JceUtil
        // rather than by array reference.
        return JceUtil.equals(this.dtsType, other.dtsType) && JceUtil.equals(this.beginDts, other.beginDts)
                && JceUtil.equals(this.endDts, other.endDts) && JceUtil.equals(this.pixelateKey, other.pixelateKey)
                && JceUtil.equals(this.shapeInfos, other.shapeInfos) && JceUtil.equals(this.modelType, other.modelType)
                && JceUtil.equals(this.sensInfo, other.sensInfo) && JceUtil.equals(this.isTest, other.isTest)
                && JceUtil.equals(this.uid, other.uid) && JceUtil.equals(this.isMaskOpen, other.isMaskOpen)
                && JceUtil.equals(this.platformSource, other.platformSource)
                && JceUtil.equals(this.newsensInfo, other.newsensInfo)
                && JceUtil.equals(this.streamName, other.streamName);
    }

    /**
     * Thirteen field hashes are folded by Arrays.hashCode, using 31 as the multiplier. The int
     * arithmetic wraps on overflow, which changes nothing about hash consistency.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.dtsType), JceUtil.hashCode(this.beginDts),
                JceUtil.hashCode(this.endDts), JceUtil.hashCode(this.pixelateKey),
                JceUtil.hashCode(this.shapeInfos), JceUtil.hashCode(this.modelType),
                JceUtil.hashCode(this.sensInfo), JceUtil.hashCode(this.isTest),
                JceUtil.hashCode(this.uid), JceUtil.hashCode(this.isMaskOpen),
                JceUtil.hashCode(this.platformSource), JceUtil.hashCode(this.newsensInfo),
                JceUtil.hashCode(this.streamName)});
    }

    /**
     * This is a static byte template for decoding shapeInfos. It is shared by all instances and is
     * created the first time readFrom runs.
     */
    public static byte[] defaultShapeInfos;

    public void readFrom(JceInputStream stream) {
        // Each numeric read passes the field's current value as the default argument, which fixes
        // the type the stream decodes for that tag.
        this.dtsType = stream.read(this.dtsType, 0, false);
        this.beginDts = stream.read(this.beginDts, 1, false);
        this.endDts = stream.read(this.endDts, 2, false);
        this.pixelateKey = stream.read(this.pixelateKey, 3, false);
        if (defaultShapeInfos == null) {
            defaultShapeInfos = (new byte[]{0});
        }
        // The template makes the stream decode tag 4 as a byte array; the result replaces
        // shapeInfos directly.
        this.shapeInfos = stream.read(defaultShapeInfos, 4, false);
        this.modelType = stream.read(this.modelType, 5, false);
        this.sensInfo = stream.readString(6, false);
        this.isTest = stream.read(this.isTest, 7, false);
        // uid is read from tag 9 because tag 8 is not used in either direction.
        this.uid = stream.read(this.uid, 9, false);
        this.isMaskOpen = stream.read(this.isMaskOpen, 10, false);
        this.platformSource = stream.read(this.platformSource, 11, false);
        this.newsensInfo = stream.readString(12, false);
        this.streamName = stream.readString(13, false);
    }

    /**
     * Primitive fields are written every time, while the four nullable fields are written only
     * when non-null.
     */
    public void writeTo(JceOutputStream stream) {
        stream.write(this.dtsType, 0);
        stream.write(this.beginDts, 1);
        stream.write(this.endDts, 2);
        stream.write(this.pixelateKey, 3);
        if (this.shapeInfos != null) {
            stream.write(this.shapeInfos, 4);
        }
        stream.write(this.modelType, 5);
        if (this.sensInfo != null) {
            stream.write(this.sensInfo, 6);
        }
        stream.write(this.isTest, 7);
        // Tag 9 follows tag 7 here, matching the gap that readFrom keeps.
        stream.write(this.uid, 9);
        stream.write(this.isMaskOpen, 10);
        stream.write(this.platformSource, 11);
        if (this.newsensInfo != null) {
            stream.write(this.newsensInfo, 12);
        }
        if (this.streamName != null) {
            stream.write(this.streamName, 13);
        }
    }

    /**
     * Rebuilds an instance by decoding the byte array that writeToParcel stored.
     */
    public static final Parcelable.Creator<PixelateInfo> CREATOR = new Parcelable.Creator<PixelateInfo>() {
        public PixelateInfo createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream stream = new JceInputStream();
            stream.warp(bytes);
            PixelateInfo info = new PixelateInfo();
            info.readFrom(stream);
            return info;
        }

        public PixelateInfo[] newArray(int size) {
            return new PixelateInfo[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored; the Parcel receives only the JCE-encoded bytes.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream stream = new JceOutputStream();
        writeTo(stream);
        parcel.writeByteArray(stream.toByteArray());
    }

    /**
     * Stores the arguments as given, nulls included. shapeInfos is not copied, so the caller's
     * array stays shared with this object.
     */
    public PixelateInfo(int dtsType, long beginDts, long endDts, long pixelateKey, byte[] shapeInfos, long modelType,
                        String sensInfo, long isTest, long uid, long isMaskOpen, long platformSource,
                        String newsensInfo, String streamName) {
        this.dtsType = dtsType;
        this.beginDts = beginDts;
        this.endDts = endDts;
        this.pixelateKey = pixelateKey;
        this.shapeInfos = shapeInfos;
        this.modelType = modelType;
        this.sensInfo = sensInfo;
        this.isTest = isTest;
        this.uid = uid;
        this.isMaskOpen = isMaskOpen;
        this.platformSource = platformSource;
        this.newsensInfo = newsensInfo;
        this.streamName = streamName;
    }

    /**
     * Leaves every field at its initializer: numbers at 0, shapeInfos null and the strings empty.
     */
    public PixelateInfo() {
    }
}
