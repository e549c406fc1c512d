/*
 * Describes one sign-in award as a type code, a count, a name and an icon string, with conversions
 * to JCE bytes, a Parcel and debug text. writeTo always emits the two ints under tags 0 and 1, and
 * emits the strings under tags 2 and 3 only when they are non-null. readFrom reads the same tags,
 * and the Parcel creator decodes through readFrom, so any change to the tag layout must be made in
 * both methods together.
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

public class NFTVUserSignAward extends JceStruct implements Cloneable, Parcelable {
    public int iType = 0;
    public int iCount = 0;
    @Nullable
    public String sName = "";
    @Nullable
    public String sIcon = "";

    public NFTVUserSignAward() {
    }

    public NFTVUserSignAward(int iType, int iCount, String sName, String sIcon) {
        this.iType = iType;
        this.iCount = iCount;
        this.sName = sName;
        this.sIcon = sIcon;
    }

    /**
     * The shallow copy is sufficient here because the fields are primitives and immutable strings.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ignored) {
        }
        return o;
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iType, "iType");
        _ds.display(this.iCount, "iCount");
        _ds.display(this.sName, "sName");
        _ds.display(this.sIcon, "sIcon");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // With exact class matching, this type never equals an NFTVUserTaskAward even when the
        // field values are the same.
        if (null == o || NFTVUserSignAward.class != o.getClass()) {
            return false;
        }
        NFTVUserSignAward t = (NFTVUserSignAward) o;
        return JceUtil.equals(this.iType, t.iType) && JceUtil.equals(this.iCount, t.iCount) && JceUtil.equals(this.sName, t.sName) && JceUtil.equals(this.sIcon, t.sIcon);
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iType), JceUtil.hashCode(this.iCount), JceUtil.hashCode(this.sName), JceUtil.hashCode(this.sIcon)});
    }

    public void readFrom(JceInputStream _is) {
        // Each int read passes the field's current value as the default. When the tag is absent
        // the field keeps that value, which is 0 on a fresh instance built by CREATOR.
        this.iType = _is.read(this.iType, 0, false);
        this.iCount = _is.read(this.iCount, 1, false);
        this.sName = _is.readString(2, false);
        this.sIcon = _is.readString(3, false);
    }

    public void writeTo(JceOutputStream _os) {
        // The ints are written unconditionally, so tags 0 and 1 appear in every encoding. The
        // strings below are skipped when they are null.
        _os.write(this.iType, 0);
        _os.write(this.iCount, 1);
        String name = this.sName;
        if (name != null) {
            _os.write(name, 2);
        }
        String icon = this.sIcon;
        if (icon != null) {
            _os.write(icon, 3);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The struct is serialised to JCE first and the resulting bytes go into the parcel.
        // Unmarshalling must therefore decode with readFrom.
        JceOutputStream jos = new JceOutputStream();
        writeTo(jos);
        parcel.writeByteArray(jos.toByteArray());
    }

    public static final Creator<NFTVUserSignAward> CREATOR = new Creator<NFTVUserSignAward>() {
        @Override
        public NFTVUserSignAward createFromParcel(Parcel source) {
            // The byte array from writeToParcel is decoded into a new default instance, so unset
            // ints start from 0.
            byte[] data = source.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(data);
            NFTVUserSignAward item = new NFTVUserSignAward();
            item.readFrom(jis);
            return item;
        }

        @Override
        public NFTVUserSignAward[] newArray(int size) {
            return new NFTVUserSignAward[size];
        }
    };
}
