/*
 * Carries a CDN token string and an integer expiry value, converts them to and from JCE tags 0 and
 * 1, and carries them across Android parcels. writeToParcel encodes through writeTo into one byte
 * array. CREATOR reverses this by wrapping that array in a JceInputStream and calling readFrom on
 * a fresh instance.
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

public class GetCdnTokenExRsp extends JceStruct implements Cloneable, Parcelable {
    public String sFlvToken = "";
    public int iExpireTime = 0;

    public GetCdnTokenExRsp() {
        setSFlvToken(sFlvToken);
        setIExpireTime(iExpireTime);
    }

    public GetCdnTokenExRsp(String sFlvToken, int iExpireTime) {
        setSFlvToken(sFlvToken);
        setIExpireTime(iExpireTime);
    }

    public String getSFlvToken() {
        return sFlvToken;
    }

    public void setSFlvToken(String sFlvToken) {
        this.sFlvToken = sFlvToken;
    }

    public int getIExpireTime() {
        return iExpireTime;
    }

    public void setIExpireTime(int iExpireTime) {
        this.iExpireTime = iExpireTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GetCdnTokenExRsp that = (GetCdnTokenExRsp) o;

        return (JceUtil.equals(sFlvToken, that.sFlvToken))
                && (JceUtil.equals(iExpireTime, that.iExpireTime));
    }

    @Override
    public int hashCode() {
        // With field hashes a and b, Arrays.hashCode gives 31*(31*1 + a) + b, which is 961 + 31a +
        // b; for a = 2 and b = 5 the result is 1028.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(sFlvToken)
                , JceUtil.hashCode(iExpireTime)
        });
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // A failed super.clone is swallowed here, so callers get null instead of an exception.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }

        return o;
    }

    public void writeTo(JceOutputStream _os) {
        // A null token is not written and tag 0 is left absent; the expiry at tag 1 is always
        // written, even when it is zero.
        if (null != sFlvToken) {
            _os.write(sFlvToken, 0);
        }
        _os.write(iExpireTime, 1);
    }

    public void readFrom(JceInputStream _is) {
        // Tags are read in the order 0 then 1, the same order in which writeTo emits them.
        setSFlvToken(_is.readString(0, false));
        setIExpireTime(_is.read(iExpireTime, 1, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sFlvToken, "sFlvToken");
        _ds.display(iExpireTime, "iExpireTime");
    }

    public static final Parcelable.Creator<GetCdnTokenExRsp> CREATOR = new Parcelable.Creator<GetCdnTokenExRsp>() {
        public GetCdnTokenExRsp createFromParcel(Parcel _is) {
            GetCdnTokenExRsp _jceStruct = new GetCdnTokenExRsp();
            // The bytes come from writeToParcel, and the JceInputStream is set to read them
            // through warp before readFrom runs.
            byte[] _bytes = _is.createByteArray();
            JceInputStream _jceIs = new JceInputStream();
            _jceIs.warp(_bytes);
            _jceStruct.readFrom(_jceIs);
            return _jceStruct;
        }

        public GetCdnTokenExRsp[] newArray(int size) {
            return new GetCdnTokenExRsp[size];
        }
    };

    @Override
    public int describeContents() {
        // Returning 0 tells Android the parcel holds no file descriptors.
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
     * className gives the name with a short prefix and fullClassName gives it with the Java
     * package, so each call returns a fixed string.
     */
    public String className() {
        return "HUYA.GetCdnTokenExRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetCdnTokenExRsp";
    }
}
