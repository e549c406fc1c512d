/*
 * Holds a user's basic record (two numeric ids, a nickname, an avatar URL and a subscribed count)
 * and moves it between JCE byte streams, debug text and Android Parcels. writeTo and readFrom
 * assign tags 0 through 4 in field order, and display prints the same five fields. Changing a tag
 * number in one method without the other breaks decoding of data encoded with the old number.
 * Parcel transport wraps the JCE encoding in one byte array.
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

public class UserBase extends JceStruct implements Cloneable, Parcelable {
    public long lUid = 0;
    public long lYYId = 0;
    /**
     * Defaults to an empty string, not null, so a freshly built object always writes tag 2; only
     * an explicit setSNickName(null) drops that tag.
     */
    public String sNickName = "";
    public String sAvatarUrl = "";
    public int iSubscribedCount = 0;

    /**
     * Each setter receives the field's own initializer, leaving the values 0, 0, empty, empty and
     * 0.
     */
    public UserBase() {
        setLUid(lUid);
        setLYYId(lYYId);
        setSNickName(sNickName);
        setSAvatarUrl(sAvatarUrl);
        setISubscribedCount(iSubscribedCount);
    }

    public UserBase(long lUid, long lYYId, String sNickName, String sAvatarUrl, int iSubscribedCount) {
        setLUid(lUid);
        setLYYId(lYYId);
        setSNickName(sNickName);
        setSAvatarUrl(sAvatarUrl);
        setISubscribedCount(iSubscribedCount);
    }

    /**
     * Returns the same field as getSNickName.
     */
    public String getNickName() {
        return sNickName;
    }

    public long getLUid() {
        return lUid;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public long getLYYId() {
        return lYYId;
    }

    public void setLYYId(long lYYId) {
        this.lYYId = lYYId;
    }

    public String getSNickName() {
        return sNickName;
    }

    public void setSNickName(String sNickName) {
        this.sNickName = sNickName;
    }

    public String getSAvatarUrl() {
        return sAvatarUrl;
    }

    public void setSAvatarUrl(String sAvatarUrl) {
        this.sAvatarUrl = sAvatarUrl;
    }

    public int getISubscribedCount() {
        return iSubscribedCount;
    }

    public void setISubscribedCount(int iSubscribedCount) {
        this.iSubscribedCount = iSubscribedCount;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UserBase that = (UserBase) o;

        // All five fields must match for equality; hashCode is built from the same five, so equal
        // objects hash alike.
        return (JceUtil.equals(lUid, that.lUid))
                && (JceUtil.equals(lYYId, that.lYYId))
                && (JceUtil.equals(sNickName, that.sNickName))
                && (JceUtil.equals(sAvatarUrl, that.sAvatarUrl))
                && (JceUtil.equals(iSubscribedCount, that.iSubscribedCount));
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(lUid)
                , JceUtil.hashCode(lYYId)
                , JceUtil.hashCode(sNickName)
                , JceUtil.hashCode(sAvatarUrl)
                , JceUtil.hashCode(iSubscribedCount)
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
        // The numeric fields are always written, even when they are 0; only the two strings are
        // guarded against null.
        _os.write(lUid, 0);
        _os.write(lYYId, 1);
        if (null != sNickName) {
            _os.write(sNickName, 2);
        }
        if (null != sAvatarUrl) {
            _os.write(sAvatarUrl, 3);
        }
        _os.write(iSubscribedCount, 4);
    }

    public void readFrom(JceInputStream _is) {
        // Each numeric read passes the field's current value, which the stream gives back when the
        // optional tag is missing. On an object built by CREATOR, that fallback is the 0 default.
        setLUid(_is.read(lUid, 0, false));
        setLYYId(_is.read(lYYId, 1, false));
        setSNickName(_is.readString(2, false));
        setSAvatarUrl(_is.readString(3, false));
        setISubscribedCount(_is.read(iSubscribedCount, 4, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(lUid, "lUid");
        _ds.display(lYYId, "lYYId");
        _ds.display(sNickName, "sNickName");
        _ds.display(sAvatarUrl, "sAvatarUrl");
        _ds.display(iSubscribedCount, "iSubscribedCount");
    }

    public static final Parcelable.Creator<UserBase> CREATOR = new Parcelable.Creator<UserBase>() {
        public UserBase createFromParcel(Parcel _is) {
            // A new UserBase supplies the 0 defaults that readFrom falls back on for any missing
            // numeric tag.
            UserBase _jceStruct = new UserBase();
            byte[] _bytes = _is.createByteArray();
            JceInputStream _jceIs = new JceInputStream();
            _jceIs.warp(_bytes);
            _jceStruct.readFrom(_jceIs);
            return _jceStruct;
        }

        public UserBase[] newArray(int size) {
            return new UserBase[size];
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
     * Returns the module-scoped struct name; fullClassName adds the Java package.
     */
    public String className() {
        return "HUYA.UserBase";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.UserBase";
    }
}
