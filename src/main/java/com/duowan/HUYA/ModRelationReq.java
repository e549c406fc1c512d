/*
 * Pairs an optional UserId struct with a long lUid and an int iOp, encoded as JCE tags 0, 1 and 2.
 * writeTo and readFrom walk the fields in the same tag order. readFrom decodes the nested UserId
 * against a static prototype that is created on first use and shared by all instances. The
 * Parcelable members pass the struct across Parcels as one byte array, produced by writeTo and
 * consumed by readFrom.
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

public class ModRelationReq extends JceStruct implements Cloneable, Parcelable {
    public UserId tId = null;
    public long lUid = 0;
    public int iOp = 0;

    /**
     * Type template for decoding tag 0. It is created once and shared, and never exposed as a
     * field value.
     */
    static UserId cache_tId;

    /**
     * Defaults are a null tId, lUid 0 and iOp 0.
     */
    public ModRelationReq() {
        setTId(tId);
        setLUid(lUid);
        setIOp(iOp);
    }

    public ModRelationReq(UserId tId, long lUid, int iOp) {
        setTId(tId);
        setLUid(lUid);
        setIOp(iOp);
    }

    public UserId getTId() {
        return tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public long getLUid() {
        return lUid;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public int getIOp() {
        return iOp;
    }

    public void setIOp(int iOp) {
        this.iOp = iOp;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ModRelationReq that = (ModRelationReq) o;

        // All three fields must match. lUid is compared as a full long, so ids that differ only in
        // high bits are not equal.
        return (JceUtil.equals(tId, that.tId))
                && (JceUtil.equals(lUid, that.lUid))
                && (JceUtil.equals(iOp, that.iOp));
    }

    @Override
    public int hashCode() {
        // JceUtil.hashCode reduces the long lUid to an int before Arrays.hashCode combines the
        // three values in field order.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(tId)
                , JceUtil.hashCode(lUid)
                , JceUtil.hashCode(iOp)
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

    public void writeTo(JceOutputStream _os) {
        // Example: with tId null, lUid 5 and iOp 1, only tags 1 and 2 are written.
        if (null != tId) {
            _os.write(tId, 0);
        }
        _os.write(lUid, 1);
        _os.write(iOp, 2);
    }

    public void readFrom(JceInputStream _is) {
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        // The cast is required because the stream's struct read returns the general JceStruct
        // type.
        setTId((UserId) _is.read(cache_tId, 0, false));
        // Missing tags 1 and 2 leave lUid and iOp at the values passed in, which are 0 on a fresh
        // instance.
        setLUid(_is.read(lUid, 1, false));
        setIOp(_is.read(iOp, 2, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(lUid, "lUid");
        _ds.display(iOp, "iOp");
    }

    public static final Parcelable.Creator<ModRelationReq> CREATOR = new Parcelable.Creator<ModRelationReq>() {
        public ModRelationReq createFromParcel(Parcel _is) {
            // Begins from a default instance and decodes the byte array that writeToParcel stored.
            ModRelationReq _jceStruct = new ModRelationReq();
            byte[] _bytes = _is.createByteArray();
            JceInputStream _jceIs = new JceInputStream();
            _jceIs.warp(_bytes);
            _jceStruct.readFrom(_jceIs);
            return _jceStruct;
        }

        public ModRelationReq[] newArray(int size) {
            return new ModRelationReq[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel _os, int flags) {
        // writeTo fills the stream before toByteArray takes its contents for the parcel.
        JceOutputStream _jceOs = new JceOutputStream();
        writeTo(_jceOs);
        byte[] _bytes = _jceOs.toByteArray();
        _os.writeByteArray(_bytes);
    }

    public String className() {
        return "HUYA.ModRelationReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.ModRelationReq";
    }
}
