/*
 * A request that pairs a UserId with a long pid, encoded as JCE tags 0 and 1. readFrom decodes the
 * UserId by means of a static template instance that it creates on first use. writeTo leaves tag 0
 * out when tId is null but always writes the pid. The Parcelable path wraps the same JCE bytes in
 * one byte array, so encoding changes apply to both paths.
 */
package com.duowan.WebMatchData;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.duowan.HUYA.UserId;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class CheckNFTVMatchDataPannelEntranceReq extends JceStruct implements Cloneable, Parcelable {
    /** UserId */
    @Nullable
    public UserId tId = null;

    /** 活动PID */
    public long lPid = 0L;

    public CheckNFTVMatchDataPannelEntranceReq() {
    }

    public CheckNFTVMatchDataPannelEntranceReq(
            UserId tId,
            long lPid) {
        this.tId = tId;
        this.lPid = lPid;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (final CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        final JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(lPid, "lPid");
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (null == o) return false;
        // Requires the exact class; the UserId field is compared through JceUtil.equals.
        if (!CheckNFTVMatchDataPannelEntranceReq.class.equals(o.getClass()))
            return false;
        final CheckNFTVMatchDataPannelEntranceReq t = (CheckNFTVMatchDataPannelEntranceReq) o;
        return (true && JceUtil.equals(this.tId, t.tId))
                && (true && JceUtil.equals(this.lPid, t.lPid));
    }

    @Override
    public int hashCode() {
        // Uses two slots in the same order as equals, combined by Arrays.hashCode.
        final int[] value = new int[2];
        value[0] = JceUtil.hashCode(this.tId);
        value[1] = JceUtil.hashCode(this.lPid);
        return Arrays.hashCode(value);
    }

    @Override
    public void readFrom(final JceInputStream _is) {
        // The template UserId is created once and kept in the static field. It tells the stream
        // which struct type to build for tag 0.
        if (null == CheckNFTVMatchDataPannelEntranceReq.defaultTId) {
            CheckNFTVMatchDataPannelEntranceReq.defaultTId = new UserId();
        }
        this.tId = (UserId) _is.read(CheckNFTVMatchDataPannelEntranceReq.defaultTId, 0, false);
        // The current lPid is the fallback, so a fresh instance keeps 0 when tag 1 is absent.
        this.lPid = _is.read(this.lPid, 1, false);
    }

    @Override
    public void writeTo(final JceOutputStream _os) {
        // A null tId omits tag 0 entirely, while lPid at tag 1 is always written.
        UserId userId = this.tId;
        if (null != userId) {
            _os.write(userId, 0);
        }
        _os.write(this.lPid, 1);
    }

    /** Implement Interface Parcelable */
    public static final Parcelable.Creator<CheckNFTVMatchDataPannelEntranceReq> CREATOR = new Parcelable.Creator<CheckNFTVMatchDataPannelEntranceReq>() {
        @Override
        public CheckNFTVMatchDataPannelEntranceReq createFromParcel(Parcel _p) {
            // Rebuilds the request from the byte array that writeToParcel stored, decoding it
            // through readFrom.
            final byte[] _b = _p.createByteArray();
            final JceInputStream _is = new JceInputStream();
            _is.warp(_b);
            final CheckNFTVMatchDataPannelEntranceReq _o = new CheckNFTVMatchDataPannelEntranceReq();
            _o.readFrom(_is);
            return _o;
        }

        @Override
        public CheckNFTVMatchDataPannelEntranceReq[] newArray(int _s) {
            return new CheckNFTVMatchDataPannelEntranceReq[_s];
        }
    };

    /**
     * Shared by all instances and assigned only inside readFrom, on its first call.
     */
    @Nullable
    public static UserId defaultTId;

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Encodes through writeTo and writes the bytes as one array for createFromParcel to
        // unwrap.
        final JceOutputStream _os = new JceOutputStream();
        this.writeTo(_os);
        parcel.writeByteArray(_os.toByteArray());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
