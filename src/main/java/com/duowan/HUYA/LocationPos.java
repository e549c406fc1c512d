/*
 * Carries a pair of doubles, dLat and dLng, and converts them to and from tagged JCE bytes at tags
 * 0 and 1. The Parcelable members reuse that encoding: they store the writeTo output as one byte
 * array and feed it back through readFrom. There is no shared state. Both doubles are always
 * written, so every encoded instance carries both tags.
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

public class LocationPos extends JceStruct implements Cloneable, Parcelable {
    public double dLat = 0;
    public double dLng = 0;

    /**
     * Both coordinates start at 0.0.
     */
    public LocationPos() {
        setDLat(dLat);
        setDLng(dLng);
    }

    public LocationPos(double dLat, double dLng) {
        setDLat(dLat);
        setDLng(dLng);
    }

    public double getDLat() {
        return dLat;
    }

    public void setDLat(double dLat) {
        this.dLat = dLat;
    }

    public double getDLng() {
        return dLng;
    }

    public void setDLng(double dLng) {
        this.dLng = dLng;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LocationPos that = (LocationPos) o;

        // Equality is checked field by field on both doubles through JceUtil, and the getClass
        // check above excludes subclasses.
        return (JceUtil.equals(dLat, that.dLat))
                && (JceUtil.equals(dLng, that.dLng));
    }

    @Override
    public int hashCode() {
        // Example: per-field hashes h0 and h1 combine as 31*(31+h0)+h1, so swapping the two
        // coordinates generally changes the hash.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(dLat)
                , JceUtil.hashCode(dLng)
        });
    }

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
     * Neither value can be null, so both doubles are written unconditionally.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(dLat, 0);
        _os.write(dLng, 1);
    }

    public void readFrom(JceInputStream _is) {
        // With the optional flag, a missing tag 0 leaves dLat at the value passed in, for example
        // 0.0 on an instance created by CREATOR.
        setDLat(_is.read(dLat, 0, false));
        setDLng(_is.read(dLng, 1, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(dLat, "dLat");
        _ds.display(dLng, "dLng");
    }

    public static final Parcelable.Creator<LocationPos> CREATOR = new Parcelable.Creator<LocationPos>() {
        // Starts from a default instance so that tags absent from the bytes keep their initial
        // values.
        public LocationPos createFromParcel(Parcel _is) {
            LocationPos _jceStruct = new LocationPos();
            byte[] _bytes = _is.createByteArray();
            JceInputStream _jceIs = new JceInputStream();
            _jceIs.warp(_bytes);
            _jceStruct.readFrom(_jceIs);
            return _jceStruct;
        }

        public LocationPos[] newArray(int size) {
            return new LocationPos[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel _os, int flags) {
        // Order matters: writeTo must finish filling the stream before toByteArray captures its
        // buffer.
        JceOutputStream _jceOs = new JceOutputStream();
        writeTo(_jceOs);
        byte[] _bytes = _jceOs.toByteArray();
        _os.writeByteArray(_bytes);
    }

    public String className() {
        return "HUYA.LocationPos";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.LocationPos";
    }
}
