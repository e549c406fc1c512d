/*
 * Holds one moment section as a Jce struct: an id, a type code, four descriptive strings and three
 * long counters. writeTo and readFrom pair each field with the same tag from 0 to 8. The
 * Parcelable methods carry the writeTo bytes as a single byte array, which createFromParcel
 * decodes back with readFrom. All fields are primitives or strings, so readFrom needs no prototype
 * objects.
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

/**
 * 时刻板块信息
 */
public class MomentSectionInfo extends JceStruct implements Cloneable, Parcelable {

    /**
     * 板块ID
     */
    public long lSectionId = 0L;
    /**
     * Written and read under tag 1 as a plain int, defaulting to 0.
     */
    public int iType = 0;
    /**
     * 简要描述
     */
    public String sBreifDesc = "";
    /**
     * 板块名
     */
    public String sSectionName = "";
    /**
     * 短描述
     */
    public String sShortDesc = "";
    /**
     * 板块背景图，url
     */
    public String sBackImage = "";
    public long lBrowNum = 0L;
    public long lCommentNum = 0L;
    /**
     * 热度值
     */
    public long lHotVal = 0L;

    /**
     * Leaves every field at its initializer: zero for numbers and empty strings. createFromParcel
     * then overwrites these through readFrom.
     */
    public MomentSectionInfo() {
    }

    /**
     * Assigns all nine fields directly with no checks. A null string is accepted here and simply
     * makes writeTo skip that tag.
     */
    public MomentSectionInfo(long lSectionId, int iType, String sBreifDesc, String sSectionName, String sShortDesc, String sBackImage, long lBrowNum, long lCommentNum, long lHotVal) {
        this.lSectionId = lSectionId;
        this.iType = iType;
        this.sBreifDesc = sBreifDesc;
        this.sSectionName = sSectionName;
        this.sShortDesc = sShortDesc;
        this.sBackImage = sBackImage;
        this.lBrowNum = lBrowNum;
        this.lCommentNum = lCommentNum;
        this.lHotVal = lHotVal;
    }

    /**
     * Equal only to an object of exactly this class whose nine fields all match under
     * JceUtil.equals. hashCode below hashes the same fields in the same order.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MomentSectionInfo that = (MomentSectionInfo) o;

        if (!JceUtil.equals(lSectionId, that.lSectionId)) return false;
        if (!JceUtil.equals(iType, that.iType)) return false;
        if (!JceUtil.equals(sBreifDesc, that.sBreifDesc)) return false;
        if (!JceUtil.equals(sSectionName, that.sSectionName)) return false;
        if (!JceUtil.equals(sShortDesc, that.sShortDesc)) return false;
        if (!JceUtil.equals(sBackImage, that.sBackImage)) return false;
        if (!JceUtil.equals(lBrowNum, that.lBrowNum)) return false;
        if (!JceUtil.equals(lCommentNum, that.lCommentNum)) return false;
        if (!JceUtil.equals(lHotVal, that.lHotVal)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(lSectionId), JceUtil.hashCode(iType), JceUtil.hashCode(sBreifDesc), JceUtil.hashCode(sSectionName), JceUtil.hashCode(sShortDesc), JceUtil.hashCode(sBackImage), JceUtil.hashCode(lBrowNum), JceUtil.hashCode(lCommentNum), JceUtil.hashCode(lHotVal)});
    }

    /**
     * Returns the result of super.clone, or null if that call throws CloneNotSupportedException.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            ;
        }
        return o;
    }

    /**
     * The numeric fields at tags 0, 1, 6, 7 and 8 are always written. The four strings at tags 2
     * to 5 are written only when non-null, so their empty-string defaults are still encoded.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.lSectionId, 0);
        _os.write(this.iType, 1);
        if (null != this.sBreifDesc) {
            _os.write(this.sBreifDesc, 2);
        }
        if (null != this.sSectionName) {
            _os.write(this.sSectionName, 3);
        }
        if (null != this.sShortDesc) {
            _os.write(this.sShortDesc, 4);
        }
        if (null != this.sBackImage) {
            _os.write(this.sBackImage, 5);
        }
        _os.write(this.lBrowNum, 6);
        _os.write(this.lCommentNum, 7);
        _os.write(this.lHotVal, 8);
    }


    /**
     * Reads tags 0 to 8 as optional and passes each numeric field's current value as its default.
     * It assigns results straight to the fields, since this class has no setters.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        this.lSectionId = _is.read(lSectionId, 0, false);
        this.iType = _is.read(iType, 1, false);
        this.sBreifDesc = _is.readString(2, false);
        this.sSectionName = _is.readString(3, false);
        this.sShortDesc = _is.readString(4, false);
        this.sBackImage = _is.readString(5, false);
        this.lBrowNum = _is.read(lBrowNum, 6, false);
        this.lCommentNum = _is.read(lCommentNum, 7, false);
        this.lHotVal = _is.read(lHotVal, 8, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.lSectionId, "lSectionId");
        _ds.display(this.iType, "iType");
        _ds.display(this.sBreifDesc, "sBreifDesc");
        _ds.display(this.sSectionName, "sSectionName");
        _ds.display(this.sShortDesc, "sShortDesc");
        _ds.display(this.sBackImage, "sBackImage");
        _ds.display(this.lBrowNum, "lBrowNum");
        _ds.display(this.lCommentNum, "lCommentNum");
        _ds.display(this.lHotVal, "lHotVal");
    }

    /**
     * Encodes through writeTo and stores the bytes as one array, ignoring flags. The matching
     * CREATOR below wraps that array and runs readFrom on a new instance.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream bs = new JceOutputStream();
        writeTo(bs);
        parcel.writeByteArray(bs.toByteArray());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MomentSectionInfo> CREATOR = new Creator<MomentSectionInfo>() {
        @Override
        public MomentSectionInfo[] newArray(int size) {
            return new MomentSectionInfo[size];
        }

        @Override
        public MomentSectionInfo createFromParcel(Parcel parcel) {
            byte[] _data = parcel.createByteArray();
            JceInputStream bs = new JceInputStream();
            bs.warp(_data);
            MomentSectionInfo _result = new MomentSectionInfo();
            _result.readFrom(bs);
            return _result;
        }
    };

    /**
     * Returns the struct name without the Java package, unlike fullClassName, which includes it.
     */
    public String className() {
        return "HUYA.MomentSectionInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MomentSectionInfo";
    }
}
