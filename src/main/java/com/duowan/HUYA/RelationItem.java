/*
 * Pairs a long user id with an int subscribe time and converts the pair to and from JCE bytes,
 * with lUid under tag 0 and iSubscribeToTime under tag 1. Both fields are primitives, so writeTo
 * always emits both tags. readFrom passes each current value as the default, so a field stays
 * unchanged when its tag is absent. Parceling goes through the same encoding, carried as one byte
 * array.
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

public class RelationItem extends JceStruct implements Cloneable, Parcelable {
    public long lUid = 0;
    public int iSubscribeToTime = 0;

    public RelationItem() {
        setLUid(lUid);
        setISubscribeToTime(iSubscribeToTime);
    }

    public RelationItem(long lUid, int iSubscribeToTime) {
        setLUid(lUid);
        setISubscribeToTime(iSubscribeToTime);
    }

    public long getLUid() {
        return lUid;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public int getISubscribeToTime() {
        return iSubscribeToTime;
    }

    public void setISubscribeToTime(int iSubscribeToTime) {
        this.iSubscribeToTime = iSubscribeToTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // An exact class match is required; equality then rests on the two fields only.
        if (o == null || getClass() != o.getClass()) return false;

        RelationItem that = (RelationItem) o;

        return (JceUtil.equals(lUid, that.lUid))
                && (JceUtil.equals(iSubscribeToTime, that.iSubscribeToTime));
    }

    @Override
    public int hashCode() {
        // Two element hashes h0 and h1 combine as (31 + h0) * 31 + h1, so the order of the fields
        // in this array matters.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(lUid)
                , JceUtil.hashCode(iSubscribeToTime)
        });
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // null comes back only when super.clone throws CloneNotSupportedException, which is
            // swallowed here.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }

        return o;
    }

    public void writeTo(JceOutputStream _os) {
        // Tag numbers 0 and 1 are the wire contract shared with readFrom. Bytes written earlier
        // decode correctly only while these numbers stay unchanged.
        _os.write(lUid, 0);
        _os.write(iSubscribeToTime, 1);
    }

    public void readFrom(JceInputStream _is) {
        setLUid(_is.read(lUid, 0, false));
        setISubscribeToTime(_is.read(iSubscribeToTime, 1, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(lUid, "lUid");
        _ds.display(iSubscribeToTime, "iSubscribeToTime");
    }

    public static final Parcelable.Creator<RelationItem> CREATOR = new Parcelable.Creator<RelationItem>() {
        // Mirrors writeToParcel: reads the byte array back and decodes it into a new instance
        // through readFrom.
        public RelationItem createFromParcel(Parcel _is) {
            RelationItem _jceStruct = new RelationItem();
            byte[] _bytes = _is.createByteArray();
            JceInputStream _jceIs = new JceInputStream();
            _jceIs.warp(_bytes);
            _jceStruct.readFrom(_jceIs);
            return _jceStruct;
        }

        public RelationItem[] newArray(int size) {
            return new RelationItem[size];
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

    /**
     * Returns the JCE type name; fullClassName prefixes the Java package.
     */
    public String className() {
        return "HUYA.RelationItem";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.RelationItem";
    }
}
