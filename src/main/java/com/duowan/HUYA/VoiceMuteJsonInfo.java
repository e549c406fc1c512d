/*
 * Wraps a single string field, sMuteInfo, for JCE and Parcelable transport. writeTo puts it at tag
 * 0 when it is non-null, and readFrom reads tag 0 back. The Parcelable path stores those JCE bytes
 * as one byte array and rebuilds the object through readFrom.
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

public class VoiceMuteJsonInfo extends JceStruct implements Cloneable, Parcelable {
    @Nullable
    public String sMuteInfo = "";

    public VoiceMuteJsonInfo() {
    }

    public VoiceMuteJsonInfo(
            String sMuteInfo) {
        this.sMuteInfo = sMuteInfo;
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
        _ds.display(sMuteInfo, "sMuteInfo");
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (null == o) return false;
        // Requires the exact class, so subclass instances never compare equal.
        if (!VoiceMuteJsonInfo.class.equals(o.getClass())) return false;
        final VoiceMuteJsonInfo that = (VoiceMuteJsonInfo) o;
        return (true && JceUtil.equals(this.sMuteInfo, that.sMuteInfo));
    }

    @Override
    public int hashCode() {
        // A one-slot array keeps the same hashing scheme as the larger structs: Arrays.hashCode
        // yields 31 plus the string's hash.
        final int[] value = new int[1];
        value[0] = JceUtil.hashCode(this.sMuteInfo);
        return Arrays.hashCode(value);
    }

    @Override
    public void readFrom(final JceInputStream _is) {
        // Tag 0 is read with required set to false, so decoding does not demand that the field be
        // present.
        this.sMuteInfo = _is.readString(0, false);
    }

    @Override
    public void writeTo(final JceOutputStream _os) {
        // A null string writes nothing, which leaves the encoded struct with no fields at all.
        String sMuteInfo = this.sMuteInfo;
        if (null != sMuteInfo) {
            _os.write(sMuteInfo, 0);
        }
    }

    /** Implement Interface Parcelable */
    public static final Parcelable.Creator<VoiceMuteJsonInfo> CREATOR = new Parcelable.Creator<VoiceMuteJsonInfo>() {
        @Override
        public VoiceMuteJsonInfo createFromParcel(Parcel _p) {
            // Reverses writeToParcel by wrapping the stored byte array in a JCE stream and
            // decoding it into a new instance.
            final byte[] _b = _p.createByteArray();
            final JceInputStream _is = new JceInputStream();
            _is.warp(_b);
            final VoiceMuteJsonInfo _o = new VoiceMuteJsonInfo();
            _o.readFrom(_is);
            return _o;
        }

        @Override
        public VoiceMuteJsonInfo[] newArray(int _s) {
            return new VoiceMuteJsonInfo[_s];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The parcel gets the complete JCE encoding as one byte array, which createFromParcel
        // expects.
        final JceOutputStream _os = new JceOutputStream();
        this.writeTo(_os);
        parcel.writeByteArray(_os.toByteArray());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
