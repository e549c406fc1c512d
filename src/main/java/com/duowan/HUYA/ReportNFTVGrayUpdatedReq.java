/*
 * Holds a request made of a user id struct and a device-info string, and converts it to and from
 * JCE tagged bytes. writeTo emits tId under tag 0 and sDeviceInfo under tag 1, and readFrom reads
 * back those same tags, so the two methods must change together. The Parcelable side reuses that
 * encoding: writeToParcel stores the JCE bytes in the parcel, and CREATOR rebuilds an instance by
 * passing those bytes to readFrom. equals, hashCode and display all cover the same two fields in
 * the same order.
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

public class ReportNFTVGrayUpdatedReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Template UserId passed to the stream so it knows which struct type to decode at tag 0; it is
     * created on the first readFrom and then reused by every later readFrom of this class.
     */
    public static UserId cache_tId;
    public static final Creator<ReportNFTVGrayUpdatedReq> CREATOR = new Creator<ReportNFTVGrayUpdatedReq>() {

        @Override // android.os.Parcelable.Creator
        public ReportNFTVGrayUpdatedReq createFromParcel(Parcel parcel) {
            JceInputStream jceInputStream = new JceInputStream();
            // The parcel holds one byte array, the whole JCE encoding written by writeToParcel, so
            // the reads and writes stay in step.
            jceInputStream.warp(parcel.createByteArray());
            ReportNFTVGrayUpdatedReq reportNFTVGrayUpdatedReq = new ReportNFTVGrayUpdatedReq();
            reportNFTVGrayUpdatedReq.readFrom(jceInputStream);
            return reportNFTVGrayUpdatedReq;
        }

        @Override // android.os.Parcelable.Creator
        public ReportNFTVGrayUpdatedReq[] newArray(int size) {
            return new ReportNFTVGrayUpdatedReq[size];
        }
    };
    @Nullable
    public String sDeviceInfo = "";
    @Nullable
    public UserId tId = null;

    public ReportNFTVGrayUpdatedReq() {
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Hashes the same two fields that equals compares, in the same order, so equal requests
        // always hash alike.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.sDeviceInfo)});
    }

    public Object clone() {
        try {
            // Object.clone makes a shallow copy, so the clone shares this instance's UserId
            // object.
            return super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.sDeviceInfo, "sDeviceInfo");
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ReportNFTVGrayUpdatedReq.class != obj.getClass()) {
            return false;
        }
        ReportNFTVGrayUpdatedReq reportNFTVGrayUpdatedReq = (ReportNFTVGrayUpdatedReq) obj;
        if (JceUtil.equals(this.tId, reportNFTVGrayUpdatedReq.tId) && JceUtil.equals(this.sDeviceInfo, reportNFTVGrayUpdatedReq.sDeviceInfo)) {
            return true;
        }
        return false;
    }

    public ReportNFTVGrayUpdatedReq(UserId tId, String sDeviceInfo) {
        this.tId = tId;
        this.sDeviceInfo = sDeviceInfo;
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // The false flag marks tag 0 as optional, so a stream without it does not fail on this
        // field.
        this.tId = (UserId) jceInputStream.read(cache_tId, 0, false);
        this.sDeviceInfo = jceInputStream.readString(1, false);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        UserId userId = this.tId;
        // A null field is left out of the encoding rather than written, so the reader then finds
        // tag 0 absent.
        if (userId != null) {
            jceOutputStream.write(userId, 0);
        }
        String sDeviceInfo = this.sDeviceInfo;
        if (sDeviceInfo != null) {
            jceOutputStream.write(sDeviceInfo, 1);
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
        return 0;
    }
}
