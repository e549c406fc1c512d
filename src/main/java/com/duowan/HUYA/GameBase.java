/*
 * Pairs an int iGameId with a string sGameName and serialises them as JCE tags 0 and 1. The same
 * encoding serves direct streams through writeTo and readFrom and Android Parcels, where the JCE
 * bytes travel as one byte array. Equality, hashing and display all use both fields.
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

public class GameBase extends JceStruct implements Cloneable, Parcelable {
    public int iGameId = 0;
    public String sGameName = "";

    public GameBase() {
        setIGameId(iGameId);
        setSGameName(sGameName);
    }

    public GameBase(int iGameId, String sGameName) {
        setIGameId(iGameId);
        setSGameName(sGameName);
    }

    /**
     * Returns iGameId, the same value as getIGameId.
     */
    public int getGameId() {
        return iGameId;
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

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GameBase that = (GameBase) o;

        return (JceUtil.equals(iGameId, that.iGameId))
                && (JceUtil.equals(sGameName, that.sGameName));
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(iGameId)
                , JceUtil.hashCode(sGameName)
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
        // A null sGameName leaves tag 1 out of the stream entirely instead of writing any string
        // for it.
        if (null != sGameName) {
            _os.write(sGameName, 1);
        }
    }

    public void readFrom(JceInputStream _is) {
        // The int read falls back to the current iGameId when the optional tag is absent. The
        // string read receives no fallback, so its result on a missing tag depends on readString.
        setIGameId(_is.read(iGameId, 0, false));
        setSGameName(_is.readString(1, false));
    }

    public void display(StringBuilder _os, int _level) {
        // Appends each field, labelled with its name, to the caller's builder at the given indent
        // level.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iGameId, "iGameId");
        _ds.display(sGameName, "sGameName");
    }

    public static final Parcelable.Creator<GameBase> CREATOR = new Parcelable.Creator<GameBase>() {
        public GameBase createFromParcel(Parcel _is) {
            GameBase _jceStruct = new GameBase();
            byte[] _bytes = _is.createByteArray();
            JceInputStream _jceIs = new JceInputStream();
            _jceIs.warp(_bytes);
            _jceStruct.readFrom(_jceIs);
            return _jceStruct;
        }

        public GameBase[] newArray(int size) {
            return new GameBase[size];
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
        // Returns the name without the Java package prefix; fullClassName returns the prefixed
        // form.
        return "HUYA.GameBase";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GameBase";
    }
}
