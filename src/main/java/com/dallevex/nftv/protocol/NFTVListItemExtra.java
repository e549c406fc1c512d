/*
 * Carries a small typed payload (an int type, a string and a raw byte array) that NFTVListItem
 * nests under its tag 12. The payload is encoded as a JCE struct with tags 0 to 2, and writeTo and
 * readFrom must keep those tags in step. Parcel transport reuses the same encoding: writeToParcel
 * stores the encoded bytes and CREATOR decodes them through readFrom.
 */
package com.dallevex.nftv.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class NFTVListItemExtra extends JceStruct implements Cloneable, Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }
    public static final Creator<NFTVListItemExtra> CREATOR = new Creator() {
        @Override
        public NFTVListItemExtra[] newArray(int size) {
            return new NFTVListItemExtra[size];
        }

        @Override
        public NFTVListItemExtra createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            NFTVListItemExtra retObj = new NFTVListItemExtra();
            retObj.readFrom(jceInputStream);
            return retObj;
        }
    };
    public int iType = 0;

    public int getIType() {
        return this.iType;
    }

    public void setIType(int iType) {
        this.iType = iType;
    }

    public String sData = "";

    public String getSData() {
        return this.sData;
    }

    public void setSData(String sData) {
        this.sData = sData;
    }

    /**
     * The default is null, so tag 2 is left out of the encoding until bytes are set. The setter
     * keeps the caller's array itself.
     */
    public byte[] vData = null;

    public byte[] getVData() {
        return this.vData;
    }

    public void setVData(byte[] vData) {
        this.vData = vData;
    }

    public NFTVListItemExtra() {
        this.setIType(this.iType);
        this.setSData(this.sData);
        this.setVData(this.vData);
    }

    public NFTVListItemExtra(int iType, String sData, byte[] vData) {
        this.setIType(iType);
        this.setSData(sData);
        this.setVData(vData);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (null == other) {
            return false;
        } else if (getClass() != other.getClass()) {
            return false;
        }
        // JceUtil.equals does the comparison for each field, including the byte array.
        NFTVListItemExtra extra = (NFTVListItemExtra) other;
        if (!JceUtil.equals(this.iType, extra.iType)) {
            return false;
        }
        if (!JceUtil.equals(this.sData, extra.sData)) {
            return false;
        }
        if (!JceUtil.equals(this.vData, extra.vData)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iType), JceUtil.hashCode(this.sData), JceUtil.hashCode(this.vData)});
    }

    @Override
    public Object clone() {
        Object copy;
        try {
            copy = super.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            copy = null;
        }
        return copy;
    }

    /**
     * iType is always written. sData and vData are written only when non-null, so a default
     * instance produces tags 0 and 1 but not tag 2.
     */
    @Override
    public void writeTo(JceOutputStream outputStream) {
        outputStream.write(this.iType, 0);
        if (null != this.sData) {
            outputStream.write(this.sData, 1);
        }
        if (null != this.vData) {
            outputStream.write(this.vData, 2);
        }
    }

    /**
     * Static sample array used only by readFrom, built once and shared by every instance.
     */
    static byte[] cache_vData;

    @Override
    public void readFrom(JceInputStream inputStream) {
        // Passes the current iType as the default, so a missing tag 0 keeps the existing value
        // instead of failing the read.
        this.setIType(inputStream.read(this.iType, 0, false));

        this.setSData(inputStream.readString(1, false));

        // The one-byte placeholder makes the reader treat tag 2 as a byte array. Its content is
        // not copied into the item.
        if (cache_vData == null) {
            cache_vData = new byte[1];
            cache_vData[0] = 0;
        }
        this.setVData(inputStream.read(cache_vData, 2, false));
    }

    @Override
    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.iType, "iType");
        displayer.display(this.sData, "sData");
        displayer.display(this.vData, "vData");
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutPutStream = new JceOutputStream();
        this.writeTo(jceOutPutStream);
        parcel.writeByteArray(jceOutPutStream.toByteArray());
    }

    public String className() {
        return "HUYA.NFTVListItemExtra";
    }

    public String fullClassName() {
        return "com.dallevex.nftv.protocol.NFTVListItemExtra";
    }
}
