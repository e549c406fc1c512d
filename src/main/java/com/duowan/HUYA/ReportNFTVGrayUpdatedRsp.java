/*
 * Carries one message string and converts it to and from JCE bytes, with sMessage under tag 0 in
 * both readFrom and writeTo. writeToParcel stores those bytes in a parcel, and CREATOR decodes
 * them again through readFrom, so parcel transport and the wire encoding share one format.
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

public class ReportNFTVGrayUpdatedRsp extends JceStruct implements Cloneable, Parcelable {
    public static final Creator<ReportNFTVGrayUpdatedRsp> CREATOR = new Creator<ReportNFTVGrayUpdatedRsp>() {

        @Override // android.os.Parcelable.Creator
        public ReportNFTVGrayUpdatedRsp createFromParcel(Parcel parcel) {
            JceInputStream jceInputStream = new JceInputStream();
            // The wrapped bytes are the single array written by writeToParcel, a full JCE encoding
            // of the object.
            jceInputStream.warp(parcel.createByteArray());
            ReportNFTVGrayUpdatedRsp reportNFTVGrayUpdatedRsp = new ReportNFTVGrayUpdatedRsp();
            reportNFTVGrayUpdatedRsp.readFrom(jceInputStream);
            return reportNFTVGrayUpdatedRsp;
        }

        @Override // android.os.Parcelable.Creator
        public ReportNFTVGrayUpdatedRsp[] newArray(int size) {
            return new ReportNFTVGrayUpdatedRsp[size];
        }
    };
    @Nullable
    public String sMessage = "";

    public ReportNFTVGrayUpdatedRsp() {
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Only sMessage feeds the hash, matching the one field that equals compares.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sMessage)});
    }

    public Object clone() {
        try {
            // Object.clone copies the one field; the class is Cloneable, so the call succeeds
            // here.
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
        // Needs an exact class match, so a subclass instance never equals this one even with the
        // same message.
        if (obj != null && ReportNFTVGrayUpdatedRsp.class == obj.getClass()) {
            return JceUtil.equals(this.sMessage, ((ReportNFTVGrayUpdatedRsp) obj).sMessage);
        }
        return false;
    }

    public ReportNFTVGrayUpdatedRsp(String sMessage) {
        this.sMessage = sMessage;
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        this.sMessage = jceInputStream.readString(0, false);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        String sMessage = this.sMessage;
        // A null message writes nothing, so tag 0 is missing when the bytes are read back.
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
        // Returns 0 because the parcel carries only a byte array and no file descriptors.
        return 0;
    }
}
