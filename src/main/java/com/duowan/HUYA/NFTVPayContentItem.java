/*
 * Holds an integer type code and a raw byte payload, written as JCE tag 0 and tag 1. writeTo
 * always emits iDataType and emits vData only when it is non-null; readFrom reads both back as
 * optional tags, using the static defaultData built on its first call. A Parcel carries the JCE
 * encoding as one byte array, produced by writeToParcel and decoded by CREATOR.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class NFTVPayContentItem extends JceStruct implements Cloneable, Parcelable  {
    public int iDataType = 0;
    @Nullable
    public byte[] vData = null;
    public NFTVPayContentItem() {
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // On CloneNotSupportedException from the superclass clone, the method returns null.
            o = super.clone();
        } catch (CloneNotSupportedException ignored) {
        }
        return o;
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer _os = new JceDisplayer(sb, level);
        _os.display(this.iDataType, "iDataType");
        _os.display(this.vData, "vData");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o != null) {
            if (NFTVPayContentItem.class != o.getClass()){
                return false;
            }
            NFTVPayContentItem other = (NFTVPayContentItem) o;
            // The type code and payload are both compared with JceUtil.equals after an exact class
            // check.
            return  JceUtil.equals(this.iDataType, other.iDataType)
                    && JceUtil.equals(this.vData, other.vData)
                    ;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int[] arr = new int[2];
        arr[0] = JceUtil.hashCode(this.iDataType);
        arr[1] = JceUtil.hashCode(this.vData);
        return Arrays.hashCode(arr);
    }

    @Override
    public void readFrom(JceInputStream _is) {

        this.iDataType = _is.read(this.iDataType, 0, false);

        // defaultData is a one-byte array created on the first read and shared afterwards; its
        // static type selects the byte-array overload of read, and its single zero byte is a
        // placeholder.
        if(NFTVPayContentItem.defaultData == null)
        {
            NFTVPayContentItem.defaultData = new byte[1];
            NFTVPayContentItem.defaultData[0] = 0;
        }
        this.vData = _is.read(NFTVPayContentItem.defaultData, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {

        // The int type code is always written, even when it is 0.
        _os.write(this.iDataType, 0);

        if (null != this.vData) {
            _os.write(this.vData, 1);
        }
    }

    public NFTVPayContentItem(int iDataType, byte[] vData) {
        this.iDataType = iDataType;
        this.vData = vData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream _os = new JceOutputStream();
        this.writeTo(_os);
        byte[] temp = _os.toByteArray();
        parcel.writeByteArray(temp);
    }

    public static final Parcelable.Creator<NFTVPayContentItem> CREATOR = new Parcelable.Creator<NFTVPayContentItem>() {
        @Override
        public NFTVPayContentItem createFromParcel(Parcel parcel) {
            // createByteArray returns the array that writeToParcel stored; warp hands it to the
            // stream, and readFrom then fills a new instance.
            byte[] temp = parcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(temp);
            NFTVPayContentItem result = new NFTVPayContentItem();
             result.readFrom(_is);return result;
        }

        @Override
        public NFTVPayContentItem[] newArray(int size) {
            return new NFTVPayContentItem[size];
        }
    };
    public static byte[] defaultData;
}
