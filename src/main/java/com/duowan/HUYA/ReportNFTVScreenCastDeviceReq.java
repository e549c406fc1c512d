/*
 * Bundles a request made of a user id struct, a client id, a device name, an int status and a
 * string-to-string map, and encodes them as JCE tags 0 to 4 in that order. readFrom and writeTo
 * must agree on the tag number and type of each field. readFrom relies on two static templates,
 * cache_tId and cache_mpKey2Value, which tell the stream what struct and map types to decode; each
 * is built once, on first use. The Parcelable methods carry the same JCE bytes through a parcel,
 * and equals, hashCode and display walk the five fields in tag order.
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
import java.util.HashMap;
import java.util.Map;

public class ReportNFTVScreenCastDeviceReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Struct template for tag 0, built on the first readFrom and then shared by all instances of
     * this class.
     */
    public static UserId cache_tId;
    /**
     * Map template for tag 4. Its one sample entry is what gives the decoder the key and value
     * types.
     */
    public static Map<String, String> cache_mpKey2Value;
    public static final Creator<ReportNFTVScreenCastDeviceReq> CREATOR = new Creator<ReportNFTVScreenCastDeviceReq>() {

        @Override // android.os.Parcelable.Creator
        public ReportNFTVScreenCastDeviceReq createFromParcel(Parcel parcel) {
            JceInputStream jceInputStream = new JceInputStream();
            // Decodes the single byte array that writeToParcel stored.
            jceInputStream.warp(parcel.createByteArray());
            ReportNFTVScreenCastDeviceReq reportNFTVScreenCastDeviceReq = new ReportNFTVScreenCastDeviceReq();
            reportNFTVScreenCastDeviceReq.readFrom(jceInputStream);
            return reportNFTVScreenCastDeviceReq;
        }

        @Override // android.os.Parcelable.Creator
        public ReportNFTVScreenCastDeviceReq[] newArray(int size) {
            return new ReportNFTVScreenCastDeviceReq[size];
        }
    };
    @Nullable
    public Map<String, String> mpKey2Value = null;
    @Nullable
    public String sClientId = "";
    @Nullable
    public String sDeviceName = "";
    public int iStatus = 0;
    @Nullable
    public UserId tId = null;

    public ReportNFTVScreenCastDeviceReq() {
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Fields are hashed in tag order, and equals checks the same five, so equal objects get
        // equal hashes.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.sClientId), JceUtil.hashCode(this.sDeviceName), JceUtil.hashCode(this.iStatus), JceUtil.hashCode(this.mpKey2Value)});
    }

    public Object clone() {
        try {
            // Shallow copy: tId and mpKey2Value are shared with the clone, so a change to the map
            // through one object shows in the other.
            return super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.sClientId, "sClientId");
        jceDisplayer.display(this.sDeviceName, "sDeviceName");
        jceDisplayer.display(this.iStatus, "iStatus");
        jceDisplayer.display((Map) this.mpKey2Value, "mpKey2Value");
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ReportNFTVScreenCastDeviceReq.class != obj.getClass()) {
            return false;
        }
        ReportNFTVScreenCastDeviceReq reportNFTVScreenCastDeviceReq = (ReportNFTVScreenCastDeviceReq) obj;
        if (JceUtil.equals(this.tId, reportNFTVScreenCastDeviceReq.tId) && JceUtil.equals(this.sClientId, reportNFTVScreenCastDeviceReq.sClientId) && JceUtil.equals(this.sDeviceName, reportNFTVScreenCastDeviceReq.sDeviceName) && JceUtil.equals(this.iStatus, reportNFTVScreenCastDeviceReq.iStatus) && JceUtil.equals(this.mpKey2Value, reportNFTVScreenCastDeviceReq.mpKey2Value)) {
            return true;
        }
        return false;
    }

    public ReportNFTVScreenCastDeviceReq(UserId tId, String sClientId, String sDeviceName, int iStatus, Map<String, String> mpKey2Value) {
        this.tId = tId;
        this.sClientId = sClientId;
        this.sDeviceName = sDeviceName;
        this.iStatus = iStatus;
        this.mpKey2Value = mpKey2Value;
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) jceInputStream.read(cache_tId, 0, false);
        this.sClientId = jceInputStream.readString(1, false);
        this.sDeviceName = jceInputStream.readString(2, false);
        // The current iStatus is passed as the fallback, so if tag 3 is missing the field keeps
        // its value, which is 0 on a fresh instance.
        this.iStatus = jceInputStream.read(this.iStatus, 3, false);
        if (cache_mpKey2Value == null) {
            cache_mpKey2Value = new HashMap();
            // The pair of empty strings is a type sample, not data. An empty template would carry
            // no key or value type for the decoder to use.
            cache_mpKey2Value.put("", "");
        }
        this.mpKey2Value = jceInputStream.read((Map) cache_mpKey2Value, 4, false);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        UserId userId = this.tId;
        if (userId != null) {
            jceOutputStream.write(userId, 0);
        }
        String sClientId = this.sClientId;
        if (sClientId != null) {
            jceOutputStream.write(sClientId, 1);
        }
        String sDeviceName = this.sDeviceName;
        if (sDeviceName != null) {
            jceOutputStream.write(sDeviceName, 2);
        }
        // An int has no null case, so iStatus is written every time, even when it is 0.
        jceOutputStream.write(this.iStatus, 3);
        Map<String, String> mpKey2Value = this.mpKey2Value;
        // A null mpKey2Value is skipped, so the reader sees tag 4 as absent.
        if (mpKey2Value != null) {
            jceOutputStream.write((Map) mpKey2Value, 4);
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
