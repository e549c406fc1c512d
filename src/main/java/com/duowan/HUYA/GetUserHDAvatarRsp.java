/*
 * Holds a single string, sHDAvatar, and converts it to and from the JCE tagged format under tag 0.
 * Android parcels reuse that same encoding as one byte array. The field starts as the empty
 * string, and the constructors and setter store whatever they are given, including null.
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

public class GetUserHDAvatarRsp extends JceStruct implements Cloneable, Parcelable {
    public String sHDAvatar = "";

    public GetUserHDAvatarRsp() {
        setSHDAvatar(sHDAvatar);
    }

    /**
     * Stores the argument as given. If it is null, writeTo later skips it.
     */
    public GetUserHDAvatarRsp(String sHDAvatar) {
        setSHDAvatar(sHDAvatar);
    }

    public String getSHDAvatar() {
        return sHDAvatar;
    }

    public void setSHDAvatar(String sHDAvatar) {
        this.sHDAvatar = sHDAvatar;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GetUserHDAvatarRsp that = (GetUserHDAvatarRsp) o;

        // Equality and hashCode depend only on sHDAvatar, which keeps the two consistent with each
        // other.
        return (JceUtil.equals(sHDAvatar, that.sHDAvatar));
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(sHDAvatar)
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
        // A null string writes nothing, so tag 0 is then missing from the output.
        if (null != sHDAvatar) {
            _os.write(sHDAvatar, 0);
        }
    }

    public void readFrom(JceInputStream _is) {
        // Tag 0 must match the tag used in writeTo, and the false flag makes the field optional on
        // read.
        setSHDAvatar(_is.readString(0, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sHDAvatar, "sHDAvatar");
    }

    public static final Parcelable.Creator<GetUserHDAvatarRsp> CREATOR = new Parcelable.Creator<GetUserHDAvatarRsp>() {
        public GetUserHDAvatarRsp createFromParcel(Parcel _is) {
            GetUserHDAvatarRsp _jceStruct = new GetUserHDAvatarRsp();
            // Unwraps the byte array stored by writeToParcel and decodes it with readFrom into a
            // new instance.
            byte[] _bytes = _is.createByteArray();
            JceInputStream _jceIs = new JceInputStream();
            _jceIs.warp(_bytes);
            _jceStruct.readFrom(_jceIs);
            return _jceStruct;
        }

        public GetUserHDAvatarRsp[] newArray(int size) {
            return new GetUserHDAvatarRsp[size];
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
     * These are fixed strings rather than names taken from getClass, so they stay the same if the
     * class is moved or renamed.
     */
    public String className() {
        return "HUYA.GetUserHDAvatarRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetUserHDAvatarRsp";
    }
}
