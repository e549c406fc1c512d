/*
 * Stores an int iGameId and two strings, sGameFullName and sImageUrl, and maps them to JCE tags 0,
 * 1 and 2. writeTo and readFrom define the only encoding. writeToParcel and CREATOR wrap those
 * bytes for Parcel transport, and equals, hashCode and display cover the same three fields in the
 * same order.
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

public class GameFixInfo extends JceStruct implements Cloneable, Parcelable {
    public int iGameId = 0;
    public String sGameFullName = "";
    public String sImageUrl = "";

    /**
     * Passes the initial 0 and empty strings through the setters, so an unfilled instance never
     * holds null strings.
     */
    public GameFixInfo() {
        setIGameId(iGameId);
        setSGameFullName(sGameFullName);
        setSImageUrl(sImageUrl);
    }

    public GameFixInfo(int iGameId, String sGameFullName, String sImageUrl) {
        setIGameId(iGameId);
        setSGameFullName(sGameFullName);
        setSImageUrl(sImageUrl);
    }

    public int getIGameId() {
        return iGameId;
    }

    public void setIGameId(int iGameId) {
        this.iGameId = iGameId;
    }

    public String getSGameFullName() {
        return sGameFullName;
    }

    public void setSGameFullName(String sGameFullName) {
        this.sGameFullName = sGameFullName;
    }

    public String getSImageUrl() {
        return sImageUrl;
    }

    public void setSImageUrl(String sImageUrl) {
        this.sImageUrl = sImageUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GameFixInfo that = (GameFixInfo) o;

        return (JceUtil.equals(iGameId, that.iGameId))
                && (JceUtil.equals(sGameFullName, that.sGameFullName))
                && (JceUtil.equals(sImageUrl, that.sImageUrl));
    }

    /**
     * Combines the three field hashes in the same order equals compares them; keep the two lists
     * matched when adding a field.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(iGameId)
                , JceUtil.hashCode(sGameFullName)
                , JceUtil.hashCode(sImageUrl)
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
        _os.write(iGameId, 0);
        // Each string is guarded separately. For example, with sGameFullName null and sImageUrl
        // non-null, only tags 0 and 2 are written, and a reader sees tag 1 as absent.
        if (null != sGameFullName) {
            _os.write(sGameFullName, 1);
        }
        if (null != sImageUrl) {
            _os.write(sImageUrl, 2);
        }
    }

    public void readFrom(JceInputStream _is) {
        // All three tags are read as optional and in the same order writeTo emits them.
        setIGameId(_is.read(iGameId, 0, false));
        setSGameFullName(_is.readString(1, false));
        setSImageUrl(_is.readString(2, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iGameId, "iGameId");
        _ds.display(sGameFullName, "sGameFullName");
        _ds.display(sImageUrl, "sImageUrl");
    }

    public static final Parcelable.Creator<GameFixInfo> CREATOR = new Parcelable.Creator<GameFixInfo>() {
        // Starts from a default instance and fills it from the byte array that writeToParcel
        // stored; the parcel must be positioned at that array.
        public GameFixInfo createFromParcel(Parcel _is) {
            GameFixInfo _jceStruct = new GameFixInfo();
            byte[] _bytes = _is.createByteArray();
            JceInputStream _jceIs = new JceInputStream();
            _jceIs.warp(_bytes);
            _jceStruct.readFrom(_jceIs);
            return _jceStruct;
        }

        public GameFixInfo[] newArray(int size) {
            return new GameFixInfo[size];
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
        return "HUYA.GameFixInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GameFixInfo";
    }
}
