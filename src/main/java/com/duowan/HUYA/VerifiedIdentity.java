/*
 * Holds a five-field record, two ints and three strings, that is encoded to and from the JCE
 * tagged binary format using tags 0 to 4 in declaration order. readFrom and writeTo are the codec
 * pair. writeToParcel reuses writeTo to turn the record into a byte array for an Android Parcel,
 * and CREATOR reverses that by wrapping the bytes in a JceInputStream and calling readFrom on a
 * fresh instance. equals and hashCode cover the same five fields.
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

public class VerifiedIdentity extends JceStruct implements Cloneable, Parcelable {
    /**
     * Fields are public and mutable; their tag numbers in readFrom and writeTo must stay in step
     * with whatever decodes the same record.
     */
    public int iId = 0;
    public int iType = 0;
    @Nullable
    public String sName = "";
    @Nullable
    public String sIcon = "";
    @Nullable
    public String sTag = "";

    public VerifiedIdentity() {
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException ex) {
            return null;
        }
    }


    public void display(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.display(this.iId, "iId");
        jd.display(this.iType, "iType");
        jd.display(this.sName, "sName");
        jd.display(this.sIcon, "sIcon");
        jd.display(this.sTag, "sTag");
    }


    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing exact classes means a subclass instance is never equal to a VerifiedIdentity,
        // which keeps equals symmetric.
        if (o == null || VerifiedIdentity.class != o.getClass()) {
            return false;
        }
        VerifiedIdentity that = (VerifiedIdentity) o;
        return JceUtil.equals(this.iId, that.iId)
                && JceUtil.equals(this.iType, that.iType)
                && JceUtil.equals(this.sName, that.sName)
                && JceUtil.equals(this.sIcon, that.sIcon)
                && JceUtil.equals(this.sTag, that.sTag);
    }


    public int hashCode() {
        int _hashCode = 1;
        _hashCode = _hashCode * 31 + JceUtil.hashCode(this.iId);
        _hashCode = _hashCode * 31 + JceUtil.hashCode(this.iType);
        _hashCode = _hashCode * 31 + JceUtil.hashCode(this.sName);
        _hashCode = _hashCode * 31 + JceUtil.hashCode(this.sIcon);
        _hashCode = _hashCode * 31 + JceUtil.hashCode(this.sTag);
        return _hashCode;
    }

    public void readFrom(JceInputStream _is) {
        // The ints pass their current value alongside the tag and the optional flag, so the reader
        // can leave that value in place when the tag is absent.
        this.iId = _is.read(this.iId, 0, false);
        this.iType = _is.read(this.iType, 1, false);
        this.sName = _is.readString(2, false);
        this.sIcon = _is.readString(3, false);
        this.sTag = _is.readString(4, false);
    }


    public void writeTo(JceOutputStream _os) {
        _os.write(this.iId, 0);
        _os.write(this.iType, 1);
        // Null strings are skipped rather than written, so the encoded record simply lacks that
        // tag; a null sIcon, for example, yields tags 0, 1, 2 and 4 only.
        if (null != this.sName) {
            _os.write(this.sName, 2);
        }
        if (null != this.sIcon) {
            _os.write(this.sIcon, 3);
        }
        if (null != this.sTag) {
            _os.write(this.sTag, 4);
        }
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream _os = new JceOutputStream();
        this.writeTo(_os);
        parcel.writeByteArray(_os.toByteArray());
    }

    public static final Creator<VerifiedIdentity> CREATOR = new Creator<VerifiedIdentity>() {
        public VerifiedIdentity createFromParcel(Parcel parcel) {
            // Reads the single byte array that writeToParcel wrote.
            byte[] bytes = parcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(bytes);
            VerifiedIdentity jceStruct = new VerifiedIdentity();
            jceStruct.readFrom(_is);
            return jceStruct;
        }


        public VerifiedIdentity[] newArray(int size) {
            return new VerifiedIdentity[size];
        }
    };

    /**
     * Stores the given references directly; null strings are accepted here and later left out by
     * writeTo.
     */
    public VerifiedIdentity(int iId, int iType, String sName, String sIcon, String sTag) {
        this.iId = iId;
        this.iType = iType;
        this.sName = sName;
        this.sIcon = sIcon;
        this.sTag = sTag;
    }
}
