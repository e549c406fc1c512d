/*
 * Holds a long id, three strings and a boolean, and converts them to and from JCE bytes under tags
 * 0 to 4 in field order. Strings are written only when non-null, while the long and the boolean
 * are always written. PresenterActivityRsp nests this type and decodes it through its own
 * prototype instance. Parcelable transfer reuses the same byte form through writeTo and readFrom.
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

public class PresenterActivity extends JceStruct implements Cloneable, Parcelable {
    public long lUid = 0;
    /**
     * The three strings default to empty, so a default instance encodes all five tags.
     */
    public String sNick = "";
    public String sAvatar = "";
    public String sGameName = "";
    public boolean bLive = false;

    /**
     * Defaults are lUid 0, three empty strings and bLive false.
     */
    public PresenterActivity() {
        setLUid(lUid);
        setSNick(sNick);
        setSAvatar(sAvatar);
        setSGameName(sGameName);
        setBLive(bLive);
    }

    public PresenterActivity(long lUid, String sNick, String sAvatar, String sGameName, boolean bLive) {
        setLUid(lUid);
        setSNick(sNick);
        setSAvatar(sAvatar);
        setSGameName(sGameName);
        setBLive(bLive);
    }

    public long getLUid() {
        return lUid;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public String getSNick() {
        return sNick;
    }

    public void setSNick(String sNick) {
        this.sNick = sNick;
    }

    public String getSAvatar() {
        return sAvatar;
    }

    public void setSAvatar(String sAvatar) {
        this.sAvatar = sAvatar;
    }

    public String getSGameName() {
        return sGameName;
    }

    public void setSGameName(String sGameName) {
        this.sGameName = sGameName;
    }

    public boolean getBLive() {
        return bLive;
    }

    public void setBLive(boolean bLive) {
        this.bLive = bLive;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PresenterActivity that = (PresenterActivity) o;

        // All five fields must match. The getClass check above means a subclass instance never
        // equals this type.
        return (JceUtil.equals(lUid, that.lUid))
                && (JceUtil.equals(sNick, that.sNick))
                && (JceUtil.equals(sAvatar, that.sAvatar))
                && (JceUtil.equals(sGameName, that.sGameName))
                && (JceUtil.equals(bLive, that.bLive));
    }

    @Override
    public int hashCode() {
        // The long and the boolean are first reduced to int hashes by JceUtil, then all five
        // values are combined in field order.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(lUid)
                , JceUtil.hashCode(sNick)
                , JceUtil.hashCode(sAvatar)
                , JceUtil.hashCode(sGameName)
                , JceUtil.hashCode(bLive)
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
        _os.write(lUid, 0);
        // Example: with sAvatar null, the output carries tags 0, 1, 3 and 4 and skips tag 2.
        if (null != sNick) {
            _os.write(sNick, 1);
        }
        if (null != sAvatar) {
            _os.write(sAvatar, 2);
        }
        if (null != sGameName) {
            _os.write(sGameName, 3);
        }
        // The boolean is always written, even when it is false.
        _os.write(bLive, 4);
    }

    public void readFrom(JceInputStream _is) {
        setLUid(_is.read(lUid, 0, false));
        // Each string read replaces its field directly instead of falling back to the current
        // value.
        setSNick(_is.readString(1, false));
        setSAvatar(_is.readString(2, false));
        setSGameName(_is.readString(3, false));
        // bLive keeps its current value if tag 4 is missing.
        setBLive(_is.read(bLive, 4, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(lUid, "lUid");
        _ds.display(sNick, "sNick");
        _ds.display(sAvatar, "sAvatar");
        _ds.display(sGameName, "sGameName");
        _ds.display(bLive, "bLive");
    }

    public static final Parcelable.Creator<PresenterActivity> CREATOR = new Parcelable.Creator<PresenterActivity>() {
        public PresenterActivity createFromParcel(Parcel _is) {
            // Starts from a default instance and fills it from the byte array that writeToParcel
            // stored.
            PresenterActivity _jceStruct = new PresenterActivity();
            byte[] _bytes = _is.createByteArray();
            JceInputStream _jceIs = new JceInputStream();
            _jceIs.warp(_bytes);
            _jceStruct.readFrom(_jceIs);
            return _jceStruct;
        }

        public PresenterActivity[] newArray(int size) {
            return new PresenterActivity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel _os, int flags) {
        // writeTo must run before toByteArray, or the parcel would receive an empty or partial
        // encoding.
        JceOutputStream _jceOs = new JceOutputStream();
        writeTo(_jceOs);
        byte[] _bytes = _jceOs.toByteArray();
        _os.writeByteArray(_bytes);
    }

    /**
     * Returns a fixed short name. fullClassName below gives the package-qualified form, and
     * neither depends on field values.
     */
    public String className() {
        return "HUYA.PresenterActivity";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.PresenterActivity";
    }
}
