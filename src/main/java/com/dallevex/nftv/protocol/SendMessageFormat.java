/*
 * Pairs a scene type with a format id, both numeric, and serializes them to JCE tags 0 (an int)
 * and 1 (a long). Neither field can be null, so writeTo always writes both tags. Parcelable
 * support reuses the JCE encoding. The parcel holds one byte array produced by writeTo, and
 * CREATOR decodes it into a new default instance with readFrom.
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

public class SendMessageFormat extends JceStruct implements Cloneable, Parcelable {

    public  int iSenceType = 0;
    /**
     * A long, so it is written and read through the long overloads of the JCE stream methods.
     */
    public  long lFormatId = 0;

    public  SendMessageFormat() {
        setISenceType(this.iSenceType);
        setLFormatId(this.lFormatId);
    }

    public  SendMessageFormat(int iSenceType, long lFormatId) {
        this.setISenceType(iSenceType);
        this.setLFormatId(lFormatId);
    }

    public int getISenceType() {
        return iSenceType;
    }

    public void setISenceType(int iSenceType) {
        this.iSenceType = iSenceType;
    }

    public long getLFormatId() {
        return lFormatId;
    }

    public void setLFormatId(long lFormatId) {
        this.lFormatId = lFormatId;
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SendMessageFormat that = (SendMessageFormat) o;

        if (!JceUtil.equals(this.iSenceType, that.iSenceType)) return false;
        // Both fields must match for two instances to be equal; the long goes through
        // JceUtil.equals just as the int does.
        if (!JceUtil.equals(this.lFormatId, that.lFormatId)) return false;

        return true;
    }

    public int hashCode() {
        // Each field, the long included, is first reduced to an int by JceUtil.hashCode, then the
        // two are combined by Arrays.hashCode.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(this.iSenceType),
                JceUtil.hashCode(this.lFormatId)
        });
    }

    public Object clone() {
        Object o = null;

        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }

        return o;
    }


    public void writeTo(JceOutputStream _os) {
        _os.write(this.iSenceType, 0);
        _os.write(this.lFormatId, 1);
    }


    public void readFrom(JceInputStream _is) {

        // Both tags are optional on read; each field's current value is passed as the value to use
        // when its tag is absent.
        setISenceType(_is.read(iSenceType, 0, false));
        setLFormatId(_is.read(lFormatId, 1, false));
    }


    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iSenceType, "iSenceType");
        _ds.display(this.lFormatId, "lFormatId");
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags is ignored; the JCE bytes go into the parcel as a single array.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);

        dest.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Creator<SendMessageFormat> CREATOR = new Creator<SendMessageFormat>() {
        @Override
        public SendMessageFormat createFromParcel(Parcel source) {
            // createByteArray reads the array that writeToParcel wrote; a default instance is then
            // filled in by readFrom.
            byte[] bufferArray = source.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bufferArray);

            SendMessageFormat messageFormat = new SendMessageFormat();
            messageFormat.readFrom(jceInputStream);

            return messageFormat;
        }

        @Override
        public SendMessageFormat[] newArray(int size) {
            return new SendMessageFormat[size];
        }
    };

    public String className() {
        // Protocol-side struct name; fullClassName returns the Java class name.
        return "HUYA.SendMessageFormat";
    }


    public String fullClassName() {
        return "com.dallevex.nftv.protocol.SendMessageFormat";
    }
}
