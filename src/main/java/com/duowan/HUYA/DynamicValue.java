/*
 * Models one node of a recursive value tree. Alongside an int iType, each node has slots for a
 * string-keyed map of child nodes, a list of child nodes, a string, a long, a double, and lists of
 * SimpleStreamInfo and MomentInfo structs. writeTo and readFrom map these eight fields to Jce tags
 * 0 to 7, and nested DynamicValue children are structs of this same class. Decoding relies on four
 * static templates that are created on first use and then shared by all instances. The Parcel path
 * wraps the same Jce bytes, so both transport forms share one layout.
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class DynamicValue extends JceStruct implements Cloneable, Parcelable {
    /**
     * Turns the byte array written by writeToParcel back into a node through readFrom, nested
     * children included.
     */
    public static final Creator<DynamicValue> CREATOR = new Creator<DynamicValue>() {
        public DynamicValue createFromParcel(Parcel parcel) {
            byte[] readByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(readByteArray);
            DynamicValue dynamicValue = new DynamicValue();
            dynamicValue.readFrom(jceInputStream);
            return dynamicValue;
        }

        public DynamicValue[] newArray(int size) {
            return new DynamicValue[size];
        }
    };
    /**
     * These templates are sample containers holding one element each. They tell the stream which
     * element type to build for tags 2, 7 and 6, are shared by every instance, and are filled
     * lazily inside readFrom.
     */
    public static ArrayList<DynamicValue> vArrayTemplate;
    public static ArrayList<MomentInfo> vMomentInfoTemplate;
    public static ArrayList<SimpleStreamInfo> vStreamInfoTemplate;
    /**
     * Always written under tag 0, even when it is zero.
     */
    public int iType = 0;
    /**
     * The map and list fields start null, so writeTo leaves out tags 1, 2, 6 and 7 until they are
     * set.
     */
    @Nullable
    public Map<String, DynamicValue> mpObject = null;
    @Nullable
    public ArrayList<DynamicValue> vArray = null;
    @Nullable
    public String sString = "";
    /**
     * Both numbers are primitives and are always written, under tags 4 and 5.
     */
    public long lIntegar = 0;
    public double dDouble = 0.0d;
    @Nullable
    public ArrayList<SimpleStreamInfo> vStreamInfo = null;
    @Nullable
    public ArrayList<MomentInfo> vMomentInfo = null;
    /**
     * Template for the tag-1 map: a single entry with a String key and a DynamicValue value, which
     * gives the stream both the key type and the value type.
     */
    public static Map<String, DynamicValue> mpObjectTemplate;

    public DynamicValue() {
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
        jceDisplayer.display(this.iType, "iType");
        jceDisplayer.display(this.mpObject, "mpObject");
        jceDisplayer.display(this.vArray, "vArray");
        jceDisplayer.display(this.sString, "sString");
        jceDisplayer.display(this.lIntegar, "lIntegar");
        jceDisplayer.display(this.dDouble, "dDouble");
        jceDisplayer.display(this.vStreamInfo, "vStreamInfo");
        jceDisplayer.display(this.vMomentInfo, "vMomentInfo");
    }

    public int describeContents() {
        return 0;
    }

    /**
     * After an exact class check, compares all eight fields with JceUtil.equals, returning false
     * at the first mismatch. Maps and lists holding DynamicValue children therefore take part in
     * the comparison.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || DynamicValue.class != obj.getClass()) {
            return false;
        }
        DynamicValue dynamicValue = (DynamicValue) obj;
        if (!JceUtil.equals(this.iType, dynamicValue.iType) || !JceUtil.equals(this.mpObject, dynamicValue.mpObject) || !JceUtil.equals(this.vArray, dynamicValue.vArray) || !JceUtil.equals(this.sString, dynamicValue.sString) || !JceUtil.equals(this.lIntegar, dynamicValue.lIntegar) || !JceUtil.equals(this.dDouble, dynamicValue.dDouble) || !JceUtil.equals(this.vStreamInfo, dynamicValue.vStreamInfo) || !JceUtil.equals(this.vMomentInfo, dynamicValue.vMomentInfo)) {
            return false;
        }
        return true;
    }

    /**
     * Hashes the same eight fields, in the same order as equals, combined through Arrays.hashCode.
     * A field added to equals must also be added here, or equal nodes could hash differently.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iType), JceUtil.hashCode(this.mpObject), JceUtil.hashCode(this.vArray), JceUtil.hashCode(this.sString), JceUtil.hashCode(this.lIntegar), JceUtil.hashCode(this.dDouble), JceUtil.hashCode(this.vStreamInfo), JceUtil.hashCode(this.vMomentInfo)});
    }

    /**
     * Reads tags in ascending order 0 to 7, creating each template just before the read that needs
     * it.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.iType = jceInputStream.read(this.iType, 0, false);
        if (mpObjectTemplate == null) {
            mpObjectTemplate = new HashMap<>();
            mpObjectTemplate.put("", new DynamicValue());
        }
        // The stream returns an untyped result, so it is cast to Map; the entry types come from
        // the template's single entry.
        this.mpObject = (Map) jceInputStream.read(mpObjectTemplate, 1, false);
        if (vArrayTemplate == null) {
            vArrayTemplate = new ArrayList<>();
            vArrayTemplate.add(new DynamicValue());
        }
        this.vArray = (ArrayList) jceInputStream.read(vArrayTemplate, 2, false);
        this.sString = jceInputStream.readString(3, false);
        // The current values are passed in so that Java picks the long overload here and the
        // double overload on the next line.
        this.lIntegar = jceInputStream.read(this.lIntegar, 4, false);
        this.dDouble = jceInputStream.read(this.dDouble, 5, false);
        if (vStreamInfoTemplate == null) {
            vStreamInfoTemplate = new ArrayList<>();
            vStreamInfoTemplate.add(new SimpleStreamInfo());
        }
        this.vStreamInfo = (ArrayList) jceInputStream.read(vStreamInfoTemplate, 6, false);
        if (vMomentInfoTemplate == null) {
            vMomentInfoTemplate = new ArrayList<>();
            vMomentInfoTemplate.add(new MomentInfo());
        }
        this.vMomentInfo = (ArrayList) jceInputStream.read(vMomentInfoTemplate, 7, false);
    }

    /**
     * Writes tags 0 to 7 in the order readFrom reads them. A null container or a null sString is
     * left out, while iType, lIntegar and dDouble are always written.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.iType, 0);
        Map<String, DynamicValue> mpObject = this.mpObject;
        if (mpObject != null) {
            jceOutputStream.write(mpObject, 1);
        }
        ArrayList<DynamicValue> vArray = this.vArray;
        if (vArray != null) {
            jceOutputStream.write(vArray, 2);
        }
        String sString = this.sString;
        if (sString != null) {
            jceOutputStream.write(sString, 3);
        }
        jceOutputStream.write(this.lIntegar, 4);
        jceOutputStream.write(this.dDouble, 5);
        ArrayList<SimpleStreamInfo> vStreamInfo = this.vStreamInfo;
        if (vStreamInfo != null) {
            jceOutputStream.write(vStreamInfo, 6);
        }
        ArrayList<MomentInfo> vMomentInfo = this.vMomentInfo;
        if (vMomentInfo != null) {
            jceOutputStream.write(vMomentInfo, 7);
        }
    }

    /**
     * Serializes the whole tree through writeTo and hands the Parcel one byte array, which CREATOR
     * reads back.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    /**
     * Stores every argument as given; the map and lists keep the caller's references rather than
     * copies.
     */
    public DynamicValue(int iType, Map<String, DynamicValue> mpObject, ArrayList<DynamicValue> vArray, String sString, long lIntegar, double dDouble, ArrayList<SimpleStreamInfo> vStreamInfo, ArrayList<MomentInfo> vMomentInfo) {
        this.iType = iType;
        this.mpObject = mpObject;
        this.vArray = vArray;
        this.sString = sString;
        this.lIntegar = lIntegar;
        this.dDouble = dDouble;
        this.vStreamInfo = vStreamInfo;
        this.vMomentInfo = vMomentInfo;
    }
}
