/*
 * Stores a hero's name and image string and serializes them as JCE tags 0 and 1. writeTo emits a
 * tag only for a non-null string, and readFrom reads the same tags back in order. The Parcelable
 * path is a thin wrapper: it carries writeTo's bytes as one byte array and decodes them with
 * readFrom.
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

public class SSGameHeroInfo extends JceStruct implements Cloneable, Parcelable {
    public String sHeroName = "";
    public String sHeroImg = "";

    /**
     * Reapplies the field initializers through the setters; CREATOR starts from this state before
     * decoding.
     */
    public SSGameHeroInfo() {
        setSHeroName(sHeroName);
        setSHeroImg(sHeroImg);
    }

    public SSGameHeroInfo(String sHeroName, String sHeroImg) {
        setSHeroName(sHeroName);
        setSHeroImg(sHeroImg);
    }

    public String getSHeroName() {
        return sHeroName;
    }

    public void setSHeroName(String sHeroName) {
        this.sHeroName = sHeroName;
    }

    public String getSHeroImg() {
        return sHeroImg;
    }

    public void setSHeroImg(String sHeroImg) {
        this.sHeroImg = sHeroImg;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Strict class check: a subclass instance is never equal to an instance of this type.
        if (o == null || getClass() != o.getClass()) return false;

        SSGameHeroInfo that = (SSGameHeroInfo) o;

        return (JceUtil.equals(sHeroName, that.sHeroName))
                && (JceUtil.equals(sHeroImg, that.sHeroImg));
    }

    @Override
    public int hashCode() {
        // The order in this array must follow the fields of equals. With element hashes h0 and h1,
        // Arrays.hashCode gives (31 + h0) * 31 + h1.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(sHeroName)
                , JceUtil.hashCode(sHeroImg)
        });
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }

        // A null result here means super.clone threw CloneNotSupportedException.
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        // Null-guarded writes: a null name or image produces no tag, rather than an empty string.
        if (null != sHeroName) {
            _os.write(sHeroName, 0);
        }
        if (null != sHeroImg) {
            _os.write(sHeroImg, 1);
        }
    }

    public void readFrom(JceInputStream _is) {
        // Tag numbers must match writeTo. Changing one makes previously encoded bytes land in the
        // wrong field or be skipped.
        setSHeroName(_is.readString(0, false));
        setSHeroImg(_is.readString(1, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sHeroName, "sHeroName");
        _ds.display(sHeroImg, "sHeroImg");
    }

    public static final Parcelable.Creator<SSGameHeroInfo> CREATOR = new Parcelable.Creator<SSGameHeroInfo>() {
        // Creates a new instance, takes the byte array out of the parcel, wraps it, then calls
        // readFrom; this order mirrors writeToParcel.
        public SSGameHeroInfo createFromParcel(Parcel _is) {
            SSGameHeroInfo _jceStruct = new SSGameHeroInfo();
            byte[] _bytes = _is.createByteArray();
            JceInputStream _jceIs = new JceInputStream();
            _jceIs.warp(_bytes);
            _jceStruct.readFrom(_jceIs);
            return _jceStruct;
        }

        public SSGameHeroInfo[] newArray(int size) {
            return new SSGameHeroInfo[size];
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
     * Returns the short JCE name; fullClassName adds the Java package.
     */
    public String className() {
        return "HUYA.SSGameHeroInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.SSGameHeroInfo";
    }
}
