/*
 * Holds a string, a nested DynamicValue, an int and another string, and encodes them in the Jce
 * tag format under tags 0 to 3. readFrom decodes the nested value with a shared static template
 * instance, which tells the stream which struct type to build for tag 1. The Parcel path wraps the
 * same Jce bytes, so the tag layout shared by writeTo and readFrom is the one contract both
 * transports depend on.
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

public class DynamicItem extends JceStruct implements Cloneable, Parcelable {
    /**
     * Decodes the byte array that writeToParcel wrote by wrapping it in a JceInputStream and
     * running readFrom on a fresh instance.
     */
    public static final Creator<DynamicItem> CREATOR = new Creator<DynamicItem>() {
        public DynamicItem createFromParcel(Parcel parcel) {
            byte[] readByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(readByteArray);
            DynamicItem dynamicItem = new DynamicItem();
            dynamicItem.readFrom(jceInputStream);
            return dynamicItem;
        }

        public DynamicItem[] newArray(int size) {
            return new DynamicItem[size];
        }
    };
    /**
     * Shared by every instance and created on the first readFrom; it serves only as the type
     * sample for the tag-1 read.
     */
    public static DynamicValue tDataTemplate;
    @Nullable
    public String sTemplateUrl = "";
    @Nullable
    public DynamicValue tData = null;
    /**
     * Primitive, so writeTo always writes it under tag 2, even when it is zero, unlike the
     * nullable fields.
     */
    public int iId = 0;
    @Nullable
    public String sId = "";

    public DynamicItem() {
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException ignore) {
            return null;
        }
    }

    public void display(StringBuilder stringBuilder, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, level);
        jceDisplayer.display(this.sTemplateUrl, "sTemplateUrl");
        jceDisplayer.display(this.tData, "tData");
        jceDisplayer.display(this.iId, "iId");
        jceDisplayer.display(this.sId, "sId");
    }

    public int describeContents() {
        return 0;
    }

    /**
     * After an exact class check, compares all four fields with JceUtil.equals, so the nested
     * DynamicValue is compared field by field through its own equals.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || DynamicItem.class != obj.getClass()) {
            return false;
        }
        DynamicItem dynamicItem = (DynamicItem) obj;
        if (!JceUtil.equals(this.sTemplateUrl, dynamicItem.sTemplateUrl) || !JceUtil.equals(this.tData, dynamicItem.tData) || !JceUtil.equals(this.iId, dynamicItem.iId) || !JceUtil.equals(this.sId, dynamicItem.sId)) {
            return false;
        }
        return true;
    }

    /**
     * Built from the same four fields as equals, in the same order, through Arrays.hashCode. A
     * field added to one of these methods must be added to the other.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sTemplateUrl), JceUtil.hashCode(this.tData), JceUtil.hashCode(this.iId), JceUtil.hashCode(this.sId)});
    }

    /**
     * Tags are read in ascending order 0 to 3, the same order writeTo uses.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.sTemplateUrl = jceInputStream.readString(0, false);
        // The template is created lazily, just before the tag-1 read, because the stream needs a
        // sample DynamicValue to decode that nested struct.
        if (tDataTemplate == null) {
            tDataTemplate = new DynamicValue();
        }
        this.tData = (DynamicValue) jceInputStream.read(tDataTemplate, 1, false);
        // The current iId is passed in so that Java picks the int overload of read.
        this.iId = jceInputStream.read(this.iId, 2, false);
        this.sId = jceInputStream.readString(3, false);
    }

    /**
     * Only the two strings and tData can be skipped when they are null; tag 2 is always present in
     * the output.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        String sTemplateUrl = this.sTemplateUrl;
        if (sTemplateUrl != null) {
            jceOutputStream.write(sTemplateUrl, 0);
        }
        DynamicValue tData = this.tData;
        if (tData != null) {
            jceOutputStream.write(tData, 1);
        }
        jceOutputStream.write(this.iId, 2);
        String sId = this.sId;
        if (sId != null) {
            jceOutputStream.write(sId, 3);
        }
    }

    /**
     * Serializes through writeTo and stores the result as one byte array, which CREATOR reads
     * back.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    /**
     * Stores the arguments as given, nulls included; tData keeps the caller's reference.
     */
    public DynamicItem(String sTemplateUrl, DynamicValue tData, int iId, String sId) {
        this.sTemplateUrl = sTemplateUrl;
        this.tData = tData;
        this.iId = iId;
        this.sId = sId;
    }
}
