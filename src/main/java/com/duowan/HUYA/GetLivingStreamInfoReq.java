/*
 * Request message holding a user id, top and sub channel ids, a presenter uid and a trace-source
 * string, encoded in the JCE tagged format. writeTo and readFrom give each field a fixed tag from
 * 0 to 4. writeToParcel and CREATOR carry that same encoding as one byte array across Android
 * parcels. equals, hashCode and display walk the same five fields, so a new field must be added to
 * each of them with an unused tag.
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

public class GetLivingStreamInfoReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Rebuilds a request by reading back the byte array written by writeToParcel and decoding it
     * with readFrom, so the two sides must keep the same encoding.
     */
    public static final Parcelable.Creator<GetLivingStreamInfoReq> CREATOR = new Parcelable.Creator<GetLivingStreamInfoReq>() {
        @Override // android.os.Parcelable.Creator
        public GetLivingStreamInfoReq createFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            GetLivingStreamInfoReq getLivingStreamInfoReq = new GetLivingStreamInfoReq();
            getLivingStreamInfoReq.readFrom(jceInputStream);
            return getLivingStreamInfoReq;
        }

        @Override // android.os.Parcelable.Creator
        public GetLivingStreamInfoReq[] newArray(int size) {
            return new GetLivingStreamInfoReq[size];
        }
    };
    /**
     * Shared by all instances and created lazily on the first readFrom; it is only passed to the
     * stream as the struct type to read at tag 0.
     */
    static UserId cache_tId;
    public long lSubSid = 0;
    public long lPresenterUid = 0;
    public long lTopSid = 0;
    public UserId tId = null;
    public String sTraceSource = "";

    /**
     * Each setter gets the field's own initial value, so a new request holds a null tId, zero ids
     * and an empty trace source.
     */
    public GetLivingStreamInfoReq() {
        setTId(this.tId);
        setLTopSid(this.lTopSid);
        setLSubSid(this.lSubSid);
        setLPresenterUid(this.lPresenterUid);
        setSTraceSource(this.sTraceSource);
    }

    public GetLivingStreamInfoReq(UserId tId, long lTopSid, long lSubSid, long lPresenterUid, String sTraceSource) {
        setTId(tId);
        setLTopSid(lTopSid);
        setLSubSid(lSubSid);
        setLPresenterUid(lPresenterUid);
        setSTraceSource(sTraceSource);
    }

    public UserId getTId() {
        return this.tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public long getLTopSid() {
        return this.lTopSid;
    }

    public void setLTopSid(long lTopSid) {
        this.lTopSid = lTopSid;
    }

    public long getLSubSid() {
        return this.lSubSid;
    }

    public void setLSubSid(long lSubSid) {
        this.lSubSid = lSubSid;
    }

    public long getLPresenterUid() {
        return this.lPresenterUid;
    }

    public void setLPresenterUid(long lPresenterUid) {
        this.lPresenterUid = lPresenterUid;
    }

    public String getSTraceSource() {
        return this.sTraceSource;
    }

    public void setSTraceSource(String sTraceSource) {
        this.sTraceSource = sTraceSource;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public String className() {
        return "HUYA.GetLivingStreamInfoReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetLivingStreamInfoReq";
    }

    /**
     * Equal only for the same class with all five fields matching through JceUtil.equals.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        GetLivingStreamInfoReq getLivingStreamInfoReq = (GetLivingStreamInfoReq) obj;
        return JceUtil.equals(this.tId, getLivingStreamInfoReq.tId) && JceUtil.equals(this.lTopSid, getLivingStreamInfoReq.lTopSid) && JceUtil.equals(this.lSubSid, getLivingStreamInfoReq.lSubSid) && JceUtil.equals(this.lPresenterUid, getLivingStreamInfoReq.lPresenterUid) && JceUtil.equals(this.sTraceSource, getLivingStreamInfoReq.sTraceSource);
    }

    /**
     * Hashes the same five fields that equals compares, so equal requests also hash equal.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.lTopSid), JceUtil.hashCode(this.lSubSid), JceUtil.hashCode(this.lPresenterUid), JceUtil.hashCode(this.sTraceSource)});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public Object clone() {
        try {
            return (GetLivingStreamInfoReq) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        // A null tId or sTraceSource is left out of the output, while the three ids at tags 1 to 3
        // are always written, zero included.
        if (this.tId != null) {
            jceOutputStream.write((JceStruct) this.tId, 0);
        }
        jceOutputStream.write(this.lTopSid, 1);
        jceOutputStream.write(this.lSubSid, 2);
        jceOutputStream.write(this.lPresenterUid, 3);
        if (this.sTraceSource != null) {
            jceOutputStream.write(this.sTraceSource, 4);
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // Every read passes false for required, so a missing tag does not fail the decode; for the
        // three ids the current field value is handed in as the default for that case.
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        setTId((UserId) jceInputStream.read((JceStruct) cache_tId, 0, false));
        setLTopSid(jceInputStream.read(this.lTopSid, 1, false));
        setLSubSid(jceInputStream.read(this.lSubSid, 2, false));
        setLPresenterUid(jceInputStream.read(this.lPresenterUid, 3, false));
        setSTraceSource(jceInputStream.readString(4, false));
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int level) {
        // Prints the five fields by name into sb at the given nesting level, for debug output.
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.lTopSid, "lTopSid");
        jceDisplayer.display(this.lSubSid, "lSubSid");
        jceDisplayer.display(this.lPresenterUid, "lPresenterUid");
        jceDisplayer.display(this.sTraceSource, "sTraceSource");
    }
}
