/*
 * Carries an app id, a toast string and an opaque byte payload in the Jce format, encoded under
 * tags 0, 1 and 2. writeTo and readFrom hold the tag mapping, and writeToParcel and CREATOR pass
 * the encoded bytes through an Android Parcel as one byte array. equals, hashCode and display
 * cover the same three fields.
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

public class MessageContentExpand extends JceStruct implements Cloneable, Parcelable {
    // Prototype value that tells the input stream to decode a byte array
    static byte[] cache_vData;

    public int iAppId = 0;
    public String sToast = "";
    public byte[] vData = null;

    /**
     * Re-applies the field initializers through the setters, so a fresh instance has app id 0, an
     * empty toast and null data.
     */
    public MessageContentExpand() {
        setIAppId(this.iAppId);
        setSToast(this.sToast);
        setVData(this.vData);
    }

    /**
     * The byte array is stored by reference, so writes to it by the caller change this object's
     * payload.
     */
    public MessageContentExpand(int iAppId, String sToast, byte[] vData) {
        setIAppId(iAppId);
        setSToast(sToast);
        setVData(vData);
    }

    public String className() {
        return "HUYA.MessageContentExpand";
    }

    public String fullClassName() {
        return "com.dallevex.nftv.protocol.MessageContentExpand";
    }

    public int getIAppId() {
        return this.iAppId;
    }

    public void setIAppId(int iAppId) {
        this.iAppId = iAppId;
    }

    public String getSToast() {
        return this.sToast;
    }

    public void setSToast(String sToast) {
        this.sToast = sToast;
    }

    public byte[] getVData() {
        return this.vData;
    }

    public void setVData(byte[] vData) {
        this.vData = vData;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MessageContentExpand messageContentExpand = (MessageContentExpand) o;
        // Compares all three fields with JceUtil.equals after requiring the exact same class.
        return JceUtil.equals(this.iAppId, messageContentExpand.iAppId) && JceUtil.equals(this.sToast, messageContentExpand.sToast) && JceUtil.equals(this.vData, messageContentExpand.vData);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields in the same order as equals compares them, keeping equal
        // objects on equal hashes.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iAppId), JceUtil.hashCode(this.sToast), JceUtil.hashCode(this.vData)});
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // The app id is always written; a null toast or payload is omitted, so the receiver sees
        // that tag as missing.
        _os.write(this.iAppId, 0);
        if (this.sToast != null) {
            _os.write(this.sToast, 1);
        }
        if (this.vData != null) {
            _os.write(this.vData, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Reads are not required, so a stream lacking any of the three tags still decodes; the
        // current app id is passed as the value for a missing tag 0.
        setIAppId(_is.read(this.iAppId, 0, false));
        setSToast(_is.readString(1, false));
        if (cache_vData == null) {
            // A one-byte array only marks the expected type for tag 2; it is created on first read
            // and shared by all instances.
            cache_vData = new byte[]{0};
        }
        setVData(_is.read(cache_vData, 2, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iAppId, "iAppId");
        _ds.display(this.sToast, "sToast");
        _ds.display(this.vData, "vData");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream os = new JceOutputStream();
        writeTo(os);
        // The parcel content is the Jce encoding from writeTo, which createFromParcel decodes
        // again with readFrom.
        parcel.writeByteArray(os.toByteArray());
    }

    public static final Parcelable.Creator<MessageContentExpand> CREATOR = new Parcelable.Creator<MessageContentExpand>() {

        @Override
        public MessageContentExpand createFromParcel(Parcel parcel) {
            byte[] rawData = parcel.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(rawData);
            MessageContentExpand result = new MessageContentExpand();
            result.readFrom(is);
            return result;
        }

        @Override
        public MessageContentExpand[] newArray(int size) {
            return new MessageContentExpand[size];
        }
    };
}
