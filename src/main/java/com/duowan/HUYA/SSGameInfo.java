/*
 * Describes a game by numeric id, name and image link, and maps it to JCE fields 0, 1 and 2. The
 * id is a primitive and is always written; the two strings are written only when non-null.
 * readFrom restores all three from the same tags, passing the current id as its default. The
 * Parcelable members carry this JCE encoding as a single byte array.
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

public class SSGameInfo extends JceStruct implements Cloneable, Parcelable {
    public int iGameId = 0;
    public String sGameName = "";
    public String sImgUrl = "";

    /**
     * Routes the initializer values through the setters; CREATOR calls this before readFrom.
     */
    public SSGameInfo() {
        setIGameId(iGameId);
        setSGameName(sGameName);
        setSImgUrl(sImgUrl);
    }

    public SSGameInfo(int iGameId, String sGameName, String sImgUrl) {
        setIGameId(iGameId);
        setSGameName(sGameName);
        setSImgUrl(sImgUrl);
    }

    public int getIGameId() {
        return iGameId;
    }

    public void setIGameId(int iGameId) {
        this.iGameId = iGameId;
    }

    public String getSGameName() {
        return sGameName;
    }

    public void setSGameName(String sGameName) {
        this.sGameName = sGameName;
    }

    public String getSImgUrl() {
        return sImgUrl;
    }

    public void setSImgUrl(String sImgUrl) {
        this.sImgUrl = sImgUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class match first, then field-by-field comparison of id, name and image link.
        if (o == null || getClass() != o.getClass()) return false;

        SSGameInfo that = (SSGameInfo) o;

        return (JceUtil.equals(iGameId, that.iGameId))
                && (JceUtil.equals(sGameName, that.sGameName))
                && (JceUtil.equals(sImgUrl, that.sImgUrl));
    }

    @Override
    public int hashCode() {
        // Three element hashes h0, h1 and h2 fold as ((31 + h0) * 31 + h1) * 31 + h2, matching the
        // three fields that equals compares.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(iGameId)
                , JceUtil.hashCode(sGameName)
                , JceUtil.hashCode(sImgUrl)
        });
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // super.clone either returns the copy or, on CloneNotSupportedException, leaves o as
            // null.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }

        return o;
    }

    public void writeTo(JceOutputStream _os) {
        // Tag 0 is written on every call, whatever the id, even 0.
        _os.write(iGameId, 0);
        if (null != sGameName) {
            _os.write(sGameName, 1);
        }
        if (null != sImgUrl) {
            _os.write(sImgUrl, 2);
        }
    }

    public void readFrom(JceInputStream _is) {
        // The current iGameId is passed as the default, so an absent tag 0 leaves it unchanged;
        // the string reads at tags 1 and 2 take no default.
        setIGameId(_is.read(iGameId, 0, false));
        setSGameName(_is.readString(1, false));
        setSImgUrl(_is.readString(2, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iGameId, "iGameId");
        _ds.display(sGameName, "sGameName");
        _ds.display(sImgUrl, "sImgUrl");
    }

    public static final Parcelable.Creator<SSGameInfo> CREATOR = new Parcelable.Creator<SSGameInfo>() {
        // Decodes the byte array written by writeToParcel into a fresh instance through readFrom.
        public SSGameInfo createFromParcel(Parcel _is) {
            SSGameInfo _jceStruct = new SSGameInfo();
            byte[] _bytes = _is.createByteArray();
            JceInputStream _jceIs = new JceInputStream();
            _jceIs.warp(_bytes);
            _jceStruct.readFrom(_jceIs);
            return _jceStruct;
        }

        public SSGameInfo[] newArray(int size) {
            return new SSGameInfo[size];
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
     * Returns the short JCE type name; fullClassName adds the Java package.
     */
    public String className() {
        return "HUYA.SSGameInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.SSGameInfo";
    }
}
