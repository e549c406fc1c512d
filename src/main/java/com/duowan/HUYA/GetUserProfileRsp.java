/*
 * Wraps one UserProfile and serializes it under JCE tag 0. The same encoding serves both the wire,
 * through writeTo and readFrom, and Android parcels, which carry the JCE bytes in one byte array.
 * readFrom decodes into a static UserProfile template that is created on first use and shared by
 * every instance of this class.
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

public class GetUserProfileRsp extends JceStruct implements Cloneable, Parcelable {
    public UserProfile tUserProfile = null;

    /**
     * Template handed to the stream at tag 0 so it knows which struct type to decode. It is never
     * returned by the getter.
     */
    static UserProfile cache_tUserProfile;

    /**
     * tUserProfile stays null until it is set or read.
     */
    public GetUserProfileRsp() {
        setTUserProfile(tUserProfile);
    }

    public GetUserProfileRsp(UserProfile tUserProfile) {
        setTUserProfile(tUserProfile);
    }

    public UserProfile getTUserProfile() {
        return tUserProfile;
    }

    public void setTUserProfile(UserProfile tUserProfile) {
        this.tUserProfile = tUserProfile;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GetUserProfileRsp that = (GetUserProfileRsp) o;

        return (JceUtil.equals(tUserProfile, that.tUserProfile));
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(tUserProfile)
        });
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // This is a shallow copy: the clone refers to the same UserProfile object as the
            // original.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }

        return o;
    }

    public void writeTo(JceOutputStream _os) {
        // When tUserProfile is null nothing is written, so a later readFrom of that output finds
        // no tag 0.
        if (null != tUserProfile) {
            _os.write(tUserProfile, 0);
        }
    }

    public void readFrom(JceInputStream _is) {
        if (null == cache_tUserProfile) {
            cache_tUserProfile = new UserProfile();
        }
        // The cast relies on the stream returning an object of the template's type.
        setTUserProfile((UserProfile) _is.read(cache_tUserProfile, 0, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tUserProfile, "tUserProfile");
    }

    public static final Parcelable.Creator<GetUserProfileRsp> CREATOR = new Parcelable.Creator<GetUserProfileRsp>() {
        public GetUserProfileRsp createFromParcel(Parcel _is) {
            // Starts from the no-argument instance, then fills its field from the parcel's byte
            // array.
            GetUserProfileRsp _jceStruct = new GetUserProfileRsp();
            byte[] _bytes = _is.createByteArray();
            JceInputStream _jceIs = new JceInputStream();
            _jceIs.warp(_bytes);
            _jceStruct.readFrom(_jceIs);
            return _jceStruct;
        }

        public GetUserProfileRsp[] newArray(int size) {
            return new GetUserProfileRsp[size];
        }
    };

    @Override
    public int describeContents() {
        // Only a byte array goes into the parcel, with no file descriptors, so zero is returned.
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
        return "HUYA.GetUserProfileRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetUserProfileRsp";
    }
}
