/*
 * Holds the fields that identify a caller: a numeric uid, sGuid, sToken, sHuYaUA, sCookie,
 * iTokenType and sDeviceInfo. UserEventReq and UserHeartBeatReq nest it under their tag 0. It
 * encodes its own seven fields under tags 0 to 6 through writeTo and readFrom. Parceling wraps
 * that encoding in one byte array, and display prints every field.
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

public class UserId extends JceStruct implements Cloneable, Parcelable {
    public long lUid = 0;
    /**
     * All string fields default to empty, so a new UserId writes every tag from 0 to 6 until a
     * string is set to null.
     */
    public String sGuid = "";
    public String sToken = "";
    public String sHuYaUA = "";
    public String sCookie = "";
    public int iTokenType = 0;
    public String sDeviceInfo = "";

    /**
     * Re-applies the initializers: uid and iTokenType are 0 and every string is empty.
     */
    public UserId() {
        setLUid(lUid);
        setSGuid(sGuid);
        setSToken(sToken);
        setSHuYaUA(sHuYaUA);
        setSCookie(sCookie);
        setITokenType(iTokenType);
        setSDeviceInfo(sDeviceInfo);
    }

    public UserId(long lUid, String sGuid, String sToken, String sHuYaUA, String sCookie, int iTokenType, String sDeviceInfo) {
        setLUid(lUid);
        setSGuid(sGuid);
        setSToken(sToken);
        setSHuYaUA(sHuYaUA);
        setSCookie(sCookie);
        setITokenType(iTokenType);
        setSDeviceInfo(sDeviceInfo);
    }

    /**
     * setHuYaUA, setUserAgent and setSHuYaUA all assign the same sHuYaUA field, so any of the
     * three gives the same result.
     */
    public void setHuYaUA(String sHuYaUA) {
        this.sHuYaUA = sHuYaUA;
    }

    public void setUserAgent(String sHuYaUA) {
        this.sHuYaUA = sHuYaUA;
    }

    public long getLUid() {
        return lUid;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public String getSGuid() {
        return sGuid;
    }

    public void setSGuid(String sGuid) {
        this.sGuid = sGuid;
    }

    public String getSToken() {
        return sToken;
    }

    public void setSToken(String sToken) {
        this.sToken = sToken;
    }

    public String getSHuYaUA() {
        return sHuYaUA;
    }

    public void setSHuYaUA(String sHuYaUA) {
        this.sHuYaUA = sHuYaUA;
    }

    public String getSCookie() {
        return sCookie;
    }

    public void setSCookie(String sCookie) {
        this.sCookie = sCookie;
    }

    public int getITokenType() {
        return iTokenType;
    }

    public void setITokenType(int iTokenType) {
        this.iTokenType = iTokenType;
    }

    public String getSDeviceInfo() {
        return sDeviceInfo;
    }

    public void setSDeviceInfo(String sDeviceInfo) {
        this.sDeviceInfo = sDeviceInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UserId that = (UserId) o;

        // Equality needs all seven fields to match; hashCode combines the same seven in the same
        // order.
        return (JceUtil.equals(lUid, that.lUid))
                && (JceUtil.equals(sGuid, that.sGuid))
                && (JceUtil.equals(sToken, that.sToken))
                && (JceUtil.equals(sHuYaUA, that.sHuYaUA))
                && (JceUtil.equals(sCookie, that.sCookie))
                && (JceUtil.equals(iTokenType, that.iTokenType))
                && (JceUtil.equals(sDeviceInfo, that.sDeviceInfo));
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(lUid)
                , JceUtil.hashCode(sGuid)
                , JceUtil.hashCode(sToken)
                , JceUtil.hashCode(sHuYaUA)
                , JceUtil.hashCode(sCookie)
                , JceUtil.hashCode(iTokenType)
                , JceUtil.hashCode(sDeviceInfo)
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
        // Only lUid and iTokenType are written unconditionally; each string is skipped when it is
        // null, leaving its tag absent.
        _os.write(lUid, 0);
        if (null != sGuid) {
            _os.write(sGuid, 1);
        }
        if (null != sToken) {
            _os.write(sToken, 2);
        }
        if (null != sHuYaUA) {
            _os.write(sHuYaUA, 3);
        }
        if (null != sCookie) {
            _os.write(sCookie, 4);
        }
        _os.write(iTokenType, 5);
        if (null != sDeviceInfo) {
            _os.write(sDeviceInfo, 6);
        }
    }

    public void readFrom(JceInputStream _is) {
        // Tags 0 to 6 follow the same order as writeTo. The two numeric reads fall back to the
        // current values, while the strings go through readString.
        setLUid(_is.read(lUid, 0, false));
        setSGuid(_is.readString(1, false));
        setSToken(_is.readString(2, false));
        setSHuYaUA(_is.readString(3, false));
        setSCookie(_is.readString(4, false));
        setITokenType(_is.read(iTokenType, 5, false));
        setSDeviceInfo(_is.readString(6, false));
    }

    /**
     * Prints every field as held, sToken and sCookie included, so the debug text contains whatever
     * those fields contain.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(lUid, "lUid");
        _ds.display(sGuid, "sGuid");
        _ds.display(sToken, "sToken");
        _ds.display(sHuYaUA, "sHuYaUA");
        _ds.display(sCookie, "sCookie");
        _ds.display(iTokenType, "iTokenType");
        _ds.display(sDeviceInfo, "sDeviceInfo");
    }

    public static final Parcelable.Creator<UserId> CREATOR = new Parcelable.Creator<UserId>() {
        public UserId createFromParcel(Parcel _is) {
            // Starts from defaults so any numeric tag missing from the byte array leaves 0 in
            // place.
            UserId _jceStruct = new UserId();
            byte[] _bytes = _is.createByteArray();
            JceInputStream _jceIs = new JceInputStream();
            _jceIs.warp(_bytes);
            _jceStruct.readFrom(_jceIs);
            return _jceStruct;
        }

        public UserId[] newArray(int size) {
            return new UserId[size];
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
     * Returns the module-scoped struct name; fullClassName returns the Java-package-qualified
     * form.
     */
    public String className() {
        return "HUYA.UserId";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.UserId";
    }
}
