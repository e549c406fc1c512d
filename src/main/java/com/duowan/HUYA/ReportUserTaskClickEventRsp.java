/*
 * Holds one message string and converts it to and from JCE bytes under tag 0, with readFrom and
 * writeTo mirroring each other. The Parcelable part stores the encoded bytes as one array, and
 * CREATOR restores an instance by handing that array to readFrom.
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

public class ReportUserTaskClickEventRsp extends JceStruct implements Cloneable, Parcelable {
    public static final Creator<ReportUserTaskClickEventRsp> CREATOR = new Creator<ReportUserTaskClickEventRsp>() {

        @Override // android.os.Parcelable.Creator
        public ReportUserTaskClickEventRsp createFromParcel(Parcel parcel) {
            JceInputStream jceInputStream = new JceInputStream();
            // Unwraps the single JCE byte array stored by writeToParcel.
            jceInputStream.warp(parcel.createByteArray());
            ReportUserTaskClickEventRsp reportUserTaskClickEventRsp = new ReportUserTaskClickEventRsp();
            reportUserTaskClickEventRsp.readFrom(jceInputStream);
            return reportUserTaskClickEventRsp;
        }

        @Override // android.os.Parcelable.Creator
        public ReportUserTaskClickEventRsp[] newArray(int size) {
            return new ReportUserTaskClickEventRsp[size];
        }
    };
    @Nullable
    public String sMessage = "";

    public ReportUserTaskClickEventRsp() {
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Only sMessage is hashed, which is also the only field equals looks at.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sMessage)});
    }

    public Object clone() {
        try {
            // Copies the one field; Cloneable is implemented, so no exception is expected here.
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
        // Requires the same exact class, so a subclass with the same message is not equal.
        if (obj != null && ReportUserTaskClickEventRsp.class == obj.getClass()) {
            return JceUtil.equals(this.sMessage, ((ReportUserTaskClickEventRsp) obj).sMessage);
        }
        return false;
    }

    public ReportUserTaskClickEventRsp(String sMessage) {
        this.sMessage = sMessage;
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // Tag 0 is optional, so input without it still decodes.
        this.sMessage = jceInputStream.readString(0, false);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        String sMessage = this.sMessage;
        // A null message is skipped, so no tag 0 appears in the output.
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
        // The parcel holds only a byte array, with no file descriptors, hence 0.
        return 0;
    }
}
