/*
 * Holds an int iSenceType and a long lFormatId and converts them to and from JCE tags 0 and 1,
 * with Parcel support built on the same bytes. Both fields are primitives, so writeTo always emits
 * both tags, and readFrom passes the current values in as the fallback for a missing tag.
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

public class SendMessageFormat extends JceStruct implements Cloneable, Parcelable {
    public int iSenceType = 0;
    public long lFormatId = 0L;

    /**
     * Reassigns both fields their initial values through the setters, leaving 0 and 0L.
     */
    public SendMessageFormat() {
        setISenceType(0);
        setLFormatId(this.lFormatId);
    }

    public void setISenceType(int iSenceType) {
        this.iSenceType = iSenceType;
    }

    public void setLFormatId(long lFormatId) {
        this.lFormatId = lFormatId;
    }

    /**
     * Returns the superclass clone cast to this type, or null when CloneNotSupportedException is
     * caught.
     */
    @Override // com.duowan.taf.jce.JceStruct
    public Object clone() {
        try {
            return (SendMessageFormat) super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.iSenceType, "iSenceType");
        jceDisplayer.display(this.lFormatId, "lFormatId");
    }

    /**
     * Equal only for another instance of exactly this class with the same two values; hashCode
     * combines the same two fields, so equal objects hash alike.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && SendMessageFormat.class == obj.getClass()) {
            SendMessageFormat sendMessageFormat = (SendMessageFormat) obj;
            return JceUtil.equals(this.iSenceType, sendMessageFormat.iSenceType) && JceUtil.equals(this.lFormatId, sendMessageFormat.lFormatId);
        }
        return false;
    }

    @Override // java.lang.Object
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iSenceType), JceUtil.hashCode(this.lFormatId)});
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Stores the JCE bytes from writeTo as one array, and CREATOR.createFromParcel must read that
     * array back in the same single call.
     */
    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Parcelable.Creator<SendMessageFormat> CREATOR = new Parcelable.Creator<SendMessageFormat>() {
        @Override // android.os.Parcelable.Creator
        public SendMessageFormat createFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            SendMessageFormat sendMessageFormat = new SendMessageFormat();
            sendMessageFormat.readFrom(jceInputStream);
            return sendMessageFormat;
        }

        @Override // android.os.Parcelable.Creator
        public SendMessageFormat[] newArray(int size) {
            return new SendMessageFormat[size];
        }
    };

    /**
     * The tag order, 0 then 1, matches writeTo; results go through the setters, so an instance
     * built with the two-argument constructor keeps its values for any absent tag.
     */
    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        setISenceType(jceInputStream.read(this.iSenceType, 0, false));
        setLFormatId(jceInputStream.read(this.lFormatId, 1, false));
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.iSenceType, 0);
        jceOutputStream.write(this.lFormatId, 1);
    }

    public SendMessageFormat(int iSenceType, long lFormatId) {
        setISenceType(iSenceType);
        setLFormatId(lFormatId);
    }
}
