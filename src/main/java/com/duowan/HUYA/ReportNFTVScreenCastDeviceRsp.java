/*
 * Wraps a single optional message string and encodes it as JCE tag 0. readFrom and writeTo must
 * keep using that same tag. writeToParcel places the encoded bytes in a parcel, and CREATOR turns
 * them back into an instance by calling readFrom on a new object.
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

public class ReportNFTVScreenCastDeviceRsp extends JceStruct implements Cloneable, Parcelable {
    public static final Creator<ReportNFTVScreenCastDeviceRsp> CREATOR = new Creator<ReportNFTVScreenCastDeviceRsp>() {

        @Override // android.os.Parcelable.Creator
        public ReportNFTVScreenCastDeviceRsp createFromParcel(Parcel parcel) {
            JceInputStream jceInputStream = new JceInputStream();
            // Feeds the stream the one byte array that writeToParcel wrote, which holds the full
            // JCE encoding.
            jceInputStream.warp(parcel.createByteArray());
            ReportNFTVScreenCastDeviceRsp reportNFTVScreenCastDeviceRsp = new ReportNFTVScreenCastDeviceRsp();
            reportNFTVScreenCastDeviceRsp.readFrom(jceInputStream);
            return reportNFTVScreenCastDeviceRsp;
        }

        @Override // android.os.Parcelable.Creator
        public ReportNFTVScreenCastDeviceRsp[] newArray(int size) {
            return new ReportNFTVScreenCastDeviceRsp[size];
        }
    };
    @Nullable
    public String sMessage = "";

    public ReportNFTVScreenCastDeviceRsp() {
    }

    @Override // java.lang.Object
    public int hashCode() {
        // The hash depends on sMessage alone, which keeps it consistent with equals.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sMessage)});
    }

    public Object clone() {
        try {
            // A shallow field copy; since the class implements Cloneable, the catch below is not
            // reached.
            return super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int level) {
        new JceDisplayer(sb, level).display(this.sMessage, "sMessage");
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Comparing getClass values means a subclass never counts as equal.
        if (obj != null && ReportNFTVScreenCastDeviceRsp.class == obj.getClass()) {
            return JceUtil.equals(this.sMessage, ((ReportNFTVScreenCastDeviceRsp) obj).sMessage);
        }
        return false;
    }

    public ReportNFTVScreenCastDeviceRsp(String sMessage) {
        this.sMessage = sMessage;
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // Tag 0 is optional, so a stream that lacks it does not make decoding fail.
        this.sMessage = jceInputStream.readString(0, false);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        String sMessage = this.sMessage;
        // Nothing is written for a null message, so the reader finds tag 0 missing.
        if (sMessage != null) {
            jceOutputStream.write(sMessage, 0);
        }
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        // 0 means the parcel content has no file descriptors; it is only a byte array.
        return 0;
    }
}
