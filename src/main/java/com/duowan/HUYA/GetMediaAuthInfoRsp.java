/*
 * Carries a reply holding a single string token, encoded as JCE tag 0 by writeTo and decoded by
 * readFrom; the Parcelable methods pass the same encoded bytes through a Parcel byte array.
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

public class GetMediaAuthInfoRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * Starts as an empty string rather than null, so a default instance still writes tag 0; the
     * setters accept null, which writeTo then omits.
     */
    public String sToken = "";

    public GetMediaAuthInfoRsp() {
        setSToken(sToken);
    }

    public GetMediaAuthInfoRsp(String sToken) {
        setSToken(sToken);
    }

    public String getSToken() {
        return sToken;
    }

    public void setSToken(String sToken) {
        this.sToken = sToken;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // An exact class match is required, so subclass instances are never equal.
        if (o == null || getClass() != o.getClass()) return false;

        GetMediaAuthInfoRsp that = (GetMediaAuthInfoRsp) o;

        return (JceUtil.equals(sToken, that.sToken));
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(sToken)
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
        // A null token produces an encoding with no tags at all.
        if (null != sToken) {
            _os.write(sToken, 0);
        }
    }

    public void readFrom(JceInputStream _is) {
        // Replaces the token with whatever the stream returns for tag 0; the false flag marks the
        // tag as optional.
        setSToken(_is.readString(0, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sToken, "sToken");
    }

    public static final Parcelable.Creator<GetMediaAuthInfoRsp> CREATOR = new Parcelable.Creator<GetMediaAuthInfoRsp>() {
        public GetMediaAuthInfoRsp createFromParcel(Parcel _is) {
            // Decodes the byte array written by writeToParcel into a new default instance via
            // readFrom.
            GetMediaAuthInfoRsp _jceStruct = new GetMediaAuthInfoRsp();
            byte[] _bytes = _is.createByteArray();
            JceInputStream _jceIs = new JceInputStream();
            _jceIs.warp(_bytes);
            _jceStruct.readFrom(_jceIs);
            return _jceStruct;
        }

        public GetMediaAuthInfoRsp[] newArray(int size) {
            return new GetMediaAuthInfoRsp[size];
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
        // Short name without the package prefix; fullClassName gives the package-qualified form.
        return "HUYA.GetMediaAuthInfoRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetMediaAuthInfoRsp";
    }
}
