/*
 * Holds a message string and an int error code and converts them to and from JCE tags 0 and 1,
 * with Parcel support that wraps the same bytes in one byte array. readFrom and writeTo must keep
 * the same tag numbers, and equals, hashCode and display cover both fields.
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

public class SendNFTVScreenCastNoticeRsp extends JceStruct implements Cloneable, Parcelable {
    @Nullable
    public String sMessage = "";
    public int iErrorCode = 0;

    public SendNFTVScreenCastNoticeRsp() {
    }

    /**
     * Returns the superclass clone cast to this type, or null when CloneNotSupportedException is
     * caught.
     */
    @Override // com.duowan.taf.jce.JceStruct
    public Object clone() {
        try {
            return (SendNFTVScreenCastNoticeRsp) super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.sMessage, "sMessage");
        jceDisplayer.display(this.iErrorCode, "iErrorCode");
    }

    /**
     * Equal only for another instance of exactly this class with matching sMessage and iErrorCode
     * through JceUtil.equals; hashCode uses the same pair.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && SendNFTVScreenCastNoticeRsp.class == obj.getClass()) {
            SendNFTVScreenCastNoticeRsp sendNFTVScreenCastNoticeRsp = (SendNFTVScreenCastNoticeRsp) obj;
            return JceUtil.equals(this.sMessage, sendNFTVScreenCastNoticeRsp.sMessage) && JceUtil.equals(this.iErrorCode, sendNFTVScreenCastNoticeRsp.iErrorCode);
        }
        return false;
    }

    @Override // java.lang.Object
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sMessage), JceUtil.hashCode(this.iErrorCode)});
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Encodes through writeTo and writes the bytes as one array, which createFromParcel reads back
     * and feeds to readFrom on a new instance.
     */
    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Parcelable.Creator<SendNFTVScreenCastNoticeRsp> CREATOR = new Parcelable.Creator<SendNFTVScreenCastNoticeRsp>() {
        @Override // android.os.Parcelable.Creator
        public SendNFTVScreenCastNoticeRsp createFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            SendNFTVScreenCastNoticeRsp sendNFTVScreenCastNoticeRsp = new SendNFTVScreenCastNoticeRsp();
            sendNFTVScreenCastNoticeRsp.readFrom(jceInputStream);
            return sendNFTVScreenCastNoticeRsp;
        }

        @Override // android.os.Parcelable.Creator
        public SendNFTVScreenCastNoticeRsp[] newArray(int size) {
            return new SendNFTVScreenCastNoticeRsp[size];
        }
    };

    /**
     * sMessage takes whatever readString returns for tag 0, while iErrorCode passes its current
     * value in as the default for an absent tag 1.
     */
    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        this.sMessage = jceInputStream.readString(0, false);
        this.iErrorCode = jceInputStream.read(this.iErrorCode, 1, false);
    }

    /**
     * A null sMessage is left out, but iErrorCode is a primitive and is always written, so tag 1
     * is present in every encoding.
     */
    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        String sMessage = this.sMessage;
        if (sMessage != null) {
            jceOutputStream.write(sMessage, 0);
        }
        jceOutputStream.write(this.iErrorCode, 1);
    }

    /**
     * Assigns both values directly, with no null check on sMessage.
     */
    public SendNFTVScreenCastNoticeRsp(String sMessage, int iErrorCode) {
        this.sMessage = sMessage;
        this.iErrorCode = iErrorCode;
    }
}
