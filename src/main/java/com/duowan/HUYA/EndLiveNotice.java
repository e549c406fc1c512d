/*
 * Holds two long ids, lPresenterUid and lLiveId, an int iReason and a string sReason, and encodes
 * them as JCE tags 0 to 3. Parcel transport wraps that same encoding: writeToParcel produces a
 * byte array through writeTo, and CREATOR feeds the array back into readFrom on a fresh instance.
 * No field is validated, so writeTo, readFrom, equals, hashCode and display must be kept in step
 * by hand.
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

public class EndLiveNotice extends JceStruct implements Cloneable, Parcelable {
    public long lPresenterUid = 0;
    public long lLiveId = 0;
    public int iReason = 0;
    public String sReason = "";

    public EndLiveNotice() {
        setLPresenterUid(lPresenterUid);
        setLLiveId(lLiveId);
        setIReason(iReason);
        setSReason(sReason);
    }

    public EndLiveNotice(long lPresenterUid, long lLiveId, int iReason, String sReason) {
        setLPresenterUid(lPresenterUid);
        setLLiveId(lLiveId);
        setIReason(iReason);
        setSReason(sReason);
    }

    /**
     * Returns the same value as getLPresenterUid; both getters read lPresenterUid.
     */
    public long getPresenterUid() {
        return lPresenterUid;
    }

    public long getLPresenterUid() {
        return lPresenterUid;
    }

    public void setLPresenterUid(long lPresenterUid) {
        this.lPresenterUid = lPresenterUid;
    }

    public long getLLiveId() {
        return lLiveId;
    }

    public void setLLiveId(long lLiveId) {
        this.lLiveId = lLiveId;
    }

    public int getIReason() {
        return iReason;
    }

    public void setIReason(int iReason) {
        this.iReason = iReason;
    }

    public String getSReason() {
        return sReason;
    }

    public void setSReason(String sReason) {
        this.sReason = sReason;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        EndLiveNotice that = (EndLiveNotice) o;

        return (JceUtil.equals(lPresenterUid, that.lPresenterUid))
                && (JceUtil.equals(lLiveId, that.lLiveId))
                && (JceUtil.equals(iReason, that.iReason))
                && (JceUtil.equals(sReason, that.sReason));
    }

    @Override
    public int hashCode() {
        // Builds an int array of per-field hashes and lets Arrays.hashCode combine them, so
        // reordering the entries changes the result even when the values are equal.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(lPresenterUid)
                , JceUtil.hashCode(lLiveId)
                , JceUtil.hashCode(iReason)
                , JceUtil.hashCode(sReason)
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
        // The two longs and the int are always written, even when they are 0; only sReason depends
        // on a null check.
        _os.write(lPresenterUid, 0);
        _os.write(lLiveId, 1);
        _os.write(iReason, 2);
        if (null != sReason) {
            _os.write(sReason, 3);
        }
    }

    public void readFrom(JceInputStream _is) {
        // Each numeric read passes the field's current value as the fallback for an optional tag,
        // so decoding into a fresh instance starts those fields from 0.
        setLPresenterUid(_is.read(lPresenterUid, 0, false));
        setLLiveId(_is.read(lLiveId, 1, false));
        setIReason(_is.read(iReason, 2, false));
        setSReason(_is.readString(3, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(lPresenterUid, "lPresenterUid");
        _ds.display(lLiveId, "lLiveId");
        _ds.display(iReason, "iReason");
        _ds.display(sReason, "sReason");
    }

    public static final Parcelable.Creator<EndLiveNotice> CREATOR = new Parcelable.Creator<EndLiveNotice>() {
        public EndLiveNotice createFromParcel(Parcel _is) {
            EndLiveNotice _jceStruct = new EndLiveNotice();
            byte[] _bytes = _is.createByteArray();
            JceInputStream _jceIs = new JceInputStream();
            _jceIs.warp(_bytes);
            _jceStruct.readFrom(_jceIs);
            return _jceStruct;
        }

        public EndLiveNotice[] newArray(int size) {
            return new EndLiveNotice[size];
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
        return "HUYA.EndLiveNotice";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.EndLiveNotice";
    }
}
