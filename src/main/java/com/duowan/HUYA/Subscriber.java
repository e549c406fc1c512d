/*
 * Stores an integer type and a string key as a JCE struct under tags 0 and 1, and parcels it on
 * Android by wrapping those JCE bytes in a byte array. The type is always written, but the key is
 * written only when it is non-null. equals and hashCode cover both fields.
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

public class Subscriber extends JceStruct implements Cloneable, Parcelable {
    public int iType = 0;
    public String sKey = "";

    /**
     * Starts with type 0 and an empty key, so writeTo emits both tags by default.
     */
    public Subscriber() {
        setIType(iType);
        setSKey(sKey);
    }

    public Subscriber(int iType, String sKey) {
        setIType(iType);
        setSKey(sKey);
    }

    public int getIType() {
        return iType;
    }

    public void setIType(int iType) {
        this.iType = iType;
    }

    public String getSKey() {
        return sKey;
    }

    public void setSKey(String sKey) {
        this.sKey = sKey;
    }

    /**
     * Compares type and key through JceUtil.equals; the exact-class check keeps subclasses
     * unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Subscriber that = (Subscriber) o;

        return (JceUtil.equals(iType, that.iType))
                && (JceUtil.equals(sKey, that.sKey));
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(iType)
                , JceUtil.hashCode(sKey)
        });
    }

    /**
     * Makes a shallow copy; the key is an immutable String, so the copy shares nothing mutable. A
     * refused clone yields null.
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

    /**
     * Setting sKey to null drops tag 1 from the output entirely.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(iType, 0);
        if (null != sKey) {
            _os.write(sKey, 1);
        }
    }

    /**
     * Reads the key with readString, which takes no fallback, unlike the type read, which keeps
     * iType when tag 0 is missing.
     */
    public void readFrom(JceInputStream _is) {
        setIType(_is.read(iType, 0, false));
        setSKey(_is.readString(1, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iType, "iType");
        _ds.display(sKey, "sKey");
    }

    /**
     * Pairs with writeToParcel: reads one byte array and decodes it through readFrom.
     */
    public static final Parcelable.Creator<Subscriber> CREATOR = new Parcelable.Creator<Subscriber>() {
        public Subscriber createFromParcel(Parcel _is) {
            Subscriber _jceStruct = new Subscriber();
            byte[] _bytes = _is.createByteArray();
            JceInputStream _jceIs = new JceInputStream();
            _jceIs.warp(_bytes);
            _jceStruct.readFrom(_jceIs);
            return _jceStruct;
        }

        public Subscriber[] newArray(int size) {
            return new Subscriber[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel _os, int flags) {
        JceOutputStream _jceOs = new JceOutputStream();
        writeTo(_jceOs);
        byte[] _bytes = _jceOs.toByteArray();
        _os.writeByteArray(_bytes);
    }

    public String className() {
        return "HUYA.Subscriber";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.Subscriber";
    }
}
