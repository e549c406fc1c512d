/*
 * A response holding a message string and an int flag, encoded as JCE tags 0 and 1. writeTo skips
 * a null message but always writes the flag. readFrom reads both tags back, keeping the current
 * flag when tag 1 is absent. The Parcelable path stores the same JCE bytes as one byte array and
 * rebuilds the object through readFrom.
 */
package com.duowan.WebMatchData;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class CheckNFTVMatchDataPannelEntranceRsp extends JceStruct implements Cloneable, Parcelable {
    /** 返回信息 */
    @Nullable
    public String sMessage = "";

    /** 标记位 */
    public int iFlag = 0;

    public CheckNFTVMatchDataPannelEntranceRsp() {
    }

    public CheckNFTVMatchDataPannelEntranceRsp(
            String sMessage,
            int iFlag) {
        this.sMessage = sMessage;
        this.iFlag = iFlag;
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
        _ds.display(sMessage, "sMessage");
        _ds.display(iFlag, "iFlag");
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (null == o) return false;
        // Requires the exact class, so subclass instances never compare equal.
        if (!CheckNFTVMatchDataPannelEntranceRsp.class.equals(o.getClass()))
            return false;
        final CheckNFTVMatchDataPannelEntranceRsp t = (CheckNFTVMatchDataPannelEntranceRsp) o;
        return (true && JceUtil.equals(this.sMessage, t.sMessage))
                && (true && JceUtil.equals(this.iFlag, t.iFlag));
    }

    @Override
    public int hashCode() {
        // Uses two slots in equals order, folded by Arrays.hashCode so that equal responses hash
        // alike.
        final int[] value = new int[2];
        value[0] = JceUtil.hashCode(this.sMessage);
        value[1] = JceUtil.hashCode(this.iFlag);
        return Arrays.hashCode(value);
    }

    @Override
    public void readFrom(final JceInputStream _is) {
        // The message is read from tag 0 with required set to false.
        this.sMessage = _is.readString(0, false);
        // The current iFlag is the fallback, so a fresh instance keeps 0 when the stream has no
        // tag 1.
        this.iFlag = _is.read(this.iFlag, 1, false);
    }

    @Override
    public void writeTo(final JceOutputStream _os) {
        // A null message omits tag 0; iFlag is always written at tag 1.
        String sMessage = this.sMessage;
        if (null != sMessage) {
            _os.write(sMessage, 0);
        }
        _os.write(this.iFlag, 1);
    }

    /** Implement Interface Parcelable */
    public static final Parcelable.Creator<CheckNFTVMatchDataPannelEntranceRsp> CREATOR = new Parcelable.Creator<CheckNFTVMatchDataPannelEntranceRsp>() {
        @Override
        public CheckNFTVMatchDataPannelEntranceRsp createFromParcel(Parcel _p) {
            // Decodes the byte array from writeToParcel into a new default instance.
            final byte[] _b = _p.createByteArray();
            final JceInputStream _is = new JceInputStream();
            _is.warp(_b);
            final CheckNFTVMatchDataPannelEntranceRsp _o = new CheckNFTVMatchDataPannelEntranceRsp();
            _o.readFrom(_is);
            return _o;
        }

        @Override
        public CheckNFTVMatchDataPannelEntranceRsp[] newArray(int _s) {
            return new CheckNFTVMatchDataPannelEntranceRsp[_s];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Encodes through writeTo and stores the JCE bytes as a single array.
        final JceOutputStream _os = new JceOutputStream();
        this.writeTo(_os);
        parcel.writeByteArray(_os.toByteArray());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
