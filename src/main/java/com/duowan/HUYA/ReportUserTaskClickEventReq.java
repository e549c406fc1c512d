/*
 * Pairs a user id struct with an int task id and encodes them as JCE tags 0 and 1, with the same
 * numbering in readFrom and writeTo. A static cache_tId template tells the decoder which struct
 * type sits at tag 0. The Parcelable methods move the same JCE bytes through a parcel:
 * writeToParcel encodes with writeTo, and CREATOR decodes with readFrom. equals, hashCode and
 * display cover both fields in tag order.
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

public class ReportUserTaskClickEventReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Template for decoding tag 0. It is built lazily on the first readFrom and shared by all
     * instances.
     */
    public static UserId cache_tId;
    public static final Creator<ReportUserTaskClickEventReq> CREATOR = new Creator<ReportUserTaskClickEventReq>() {

        @Override // android.os.Parcelable.Creator
        public ReportUserTaskClickEventReq createFromParcel(Parcel parcel) {
            JceInputStream jceInputStream = new JceInputStream();
            // The byte array read here is exactly what writeToParcel produced.
            jceInputStream.warp(parcel.createByteArray());
            ReportUserTaskClickEventReq reportUserTaskClickEventReq = new ReportUserTaskClickEventReq();
            reportUserTaskClickEventReq.readFrom(jceInputStream);
            return reportUserTaskClickEventReq;
        }

        @Override // android.os.Parcelable.Creator
        public ReportUserTaskClickEventReq[] newArray(int size) {
            return new ReportUserTaskClickEventReq[size];
        }
    };
    public int iTaskId = 0;
    @Nullable
    public UserId tId = null;

    public ReportUserTaskClickEventReq() {
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Hashes tId then iTaskId, the same fields equals compares, so equal requests hash alike.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.iTaskId)});
    }

    public Object clone() {
        // Shallow copy: the clone and this instance share one UserId object.
        try {
            return super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.iTaskId, "iTaskId");
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ReportUserTaskClickEventReq.class != obj.getClass()) {
            return false;
        }
        ReportUserTaskClickEventReq reportUserTaskClickEventReq = (ReportUserTaskClickEventReq) obj;
        if (JceUtil.equals(this.tId, reportUserTaskClickEventReq.tId) && JceUtil.equals(this.iTaskId, reportUserTaskClickEventReq.iTaskId)) {
            return true;
        }
        return false;
    }

    public ReportUserTaskClickEventReq(UserId tId, int iTaskId) {
        this.tId = tId;
        this.iTaskId = iTaskId;
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) jceInputStream.read(cache_tId, 0, false);
        // iTaskId is passed in as the fallback, so if tag 1 is missing the field keeps its current
        // value, which is 0 on a fresh instance.
        this.iTaskId = jceInputStream.read(this.iTaskId, 1, false);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        UserId userId = this.tId;
        // A null tId is skipped, while iTaskId, being an int, is always written under tag 1.
        if (userId != null) {
            jceOutputStream.write(userId, 0);
        }
        jceOutputStream.write(this.iTaskId, 1);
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
