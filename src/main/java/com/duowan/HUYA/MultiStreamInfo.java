/*
 * Holds a display string and four integer values, iBitRate, iCodecType, iCompatibleFlag and
 * iHEVCBitRate, serialized as JCE tags 0 to 4 in that order. There is no nested struct and no
 * static state. writeTo, readFrom, equals, hashCode and display all walk the five fields in the
 * same order. For Parcel transfer, writeTo encodes the struct into one byte array and CREATOR
 * decodes it with readFrom.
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

public class MultiStreamInfo extends JceStruct implements Cloneable, Parcelable {
    /**
     * This is the only field that can be left out of the encoding, and only when it is set to
     * null.
     */
    public String sDisplayName = "";
    public int iBitRate = 0;
    public int iCodecType = 0;
    public int iCompatibleFlag = 0;
    public int iHEVCBitRate = 0;

    /**
     * Defaults are an empty string and four zeros.
     */
    public MultiStreamInfo() {
        setSDisplayName(sDisplayName);
        setIBitRate(iBitRate);
        setICodecType(iCodecType);
        setICompatibleFlag(iCompatibleFlag);
        setIHEVCBitRate(iHEVCBitRate);
    }

    public MultiStreamInfo(String sDisplayName, int iBitRate, int iCodecType, int iCompatibleFlag, int iHEVCBitRate) {
        setSDisplayName(sDisplayName);
        setIBitRate(iBitRate);
        setICodecType(iCodecType);
        setICompatibleFlag(iCompatibleFlag);
        setIHEVCBitRate(iHEVCBitRate);
    }

    public String getSDisplayName() {
        return sDisplayName;
    }

    public void setSDisplayName(String sDisplayName) {
        this.sDisplayName = sDisplayName;
    }

    public int getIBitRate() {
        return iBitRate;
    }

    public void setIBitRate(int iBitRate) {
        this.iBitRate = iBitRate;
    }

    public int getICodecType() {
        return iCodecType;
    }

    public void setICodecType(int iCodecType) {
        this.iCodecType = iCodecType;
    }

    public int getICompatibleFlag() {
        return iCompatibleFlag;
    }

    public void setICompatibleFlag(int iCompatibleFlag) {
        this.iCompatibleFlag = iCompatibleFlag;
    }

    public int getIHEVCBitRate() {
        return iHEVCBitRate;
    }

    public void setIHEVCBitRate(int iHEVCBitRate) {
        this.iHEVCBitRate = iHEVCBitRate;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MultiStreamInfo that = (MultiStreamInfo) o;

        // Each integer is compared by value, and the string through JceUtil. All five fields must
        // match.
        return (JceUtil.equals(sDisplayName, that.sDisplayName))
                && (JceUtil.equals(iBitRate, that.iBitRate))
                && (JceUtil.equals(iCodecType, that.iCodecType))
                && (JceUtil.equals(iCompatibleFlag, that.iCompatibleFlag))
                && (JceUtil.equals(iHEVCBitRate, that.iHEVCBitRate));
    }

    @Override
    public int hashCode() {
        // The five per-field hashes fold in order. For example, iBitRate 1 with iCodecType 2
        // hashes differently from iBitRate 2 with iCodecType 1.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(sDisplayName)
                , JceUtil.hashCode(iBitRate)
                , JceUtil.hashCode(iCodecType)
                , JceUtil.hashCode(iCompatibleFlag)
                , JceUtil.hashCode(iHEVCBitRate)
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

    /**
     * Tag numbers here must match readFrom, because decoding looks fields up by tag and not by
     * position.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != sDisplayName) {
            _os.write(sDisplayName, 0);
        }
        // The four ints are always written, so every encoding carries tags 1 to 4 even when their
        // values are 0.
        _os.write(iBitRate, 1);
        _os.write(iCodecType, 2);
        _os.write(iCompatibleFlag, 3);
        _os.write(iHEVCBitRate, 4);
    }

    public void readFrom(JceInputStream _is) {
        // Tag 0 is read without a fallback, so its result replaces sDisplayName.
        setSDisplayName(_is.readString(0, false));
        // Each int read passes the current field as the value to keep when the tag is absent.
        setIBitRate(_is.read(iBitRate, 1, false));
        setICodecType(_is.read(iCodecType, 2, false));
        setICompatibleFlag(_is.read(iCompatibleFlag, 3, false));
        setIHEVCBitRate(_is.read(iHEVCBitRate, 4, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sDisplayName, "sDisplayName");
        _ds.display(iBitRate, "iBitRate");
        _ds.display(iCodecType, "iCodecType");
        _ds.display(iCompatibleFlag, "iCompatibleFlag");
        _ds.display(iHEVCBitRate, "iHEVCBitRate");
    }

    public static final Parcelable.Creator<MultiStreamInfo> CREATOR = new Parcelable.Creator<MultiStreamInfo>() {
        // Decodes into a default instance, so absent integer tags leave those fields at 0.
        public MultiStreamInfo createFromParcel(Parcel _is) {
            MultiStreamInfo _jceStruct = new MultiStreamInfo();
            byte[] _bytes = _is.createByteArray();
            JceInputStream _jceIs = new JceInputStream();
            _jceIs.warp(_bytes);
            _jceStruct.readFrom(_jceIs);
            return _jceStruct;
        }

        public MultiStreamInfo[] newArray(int size) {
            return new MultiStreamInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel _os, int flags) {
        // The parcel holds only the JCE bytes from writeTo, with no separate per-field parcel
        // entries.
        JceOutputStream _jceOs = new JceOutputStream();
        writeTo(_jceOs);
        byte[] _bytes = _jceOs.toByteArray();
        _os.writeByteArray(_bytes);
    }

    /**
     * Returns a fixed short name that does not depend on field values. fullClassName below adds
     * the package prefix.
     */
    public String className() {
        return "HUYA.MultiStreamInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MultiStreamInfo";
    }
}
