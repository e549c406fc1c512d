/*
 * Packages a request made of a nested UserId plus a device-info string, encoded in Jce under tags
 * 0 and 1. readFrom and writeTo are the only encoding. The Parcelable support reuses them by
 * storing writeTo's output as one byte array and decoding it with readFrom in CREATOR. The static
 * UserId template is shared by every instance and created on the first readFrom.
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

public class GetNFTVUpdatePopupWindowReq extends JceStruct implements Cloneable, Parcelable {
    // Template instance used by the Jce stream to read the nested struct
    public static UserId tIdTemplate;

    public static final Parcelable.Creator<GetNFTVUpdatePopupWindowReq> CREATOR = new Parcelable.Creator<GetNFTVUpdatePopupWindowReq>() {
        @Override // android.os.Parcelable.Creator
        public GetNFTVUpdatePopupWindowReq createFromParcel(Parcel parcel) {
            // createByteArray reads back the array written by writeToParcel. That array is then
            // wrapped so readFrom can decode it.
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            GetNFTVUpdatePopupWindowReq getNFTVUpdatePopupWindowReq = new GetNFTVUpdatePopupWindowReq();
            getNFTVUpdatePopupWindowReq.readFrom(jceInputStream);
            return getNFTVUpdatePopupWindowReq;
        }

        @Override // android.os.Parcelable.Creator
        public GetNFTVUpdatePopupWindowReq[] newArray(int size) {
            return new GetNFTVUpdatePopupWindowReq[size];
        }
    };

    @Nullable
    public UserId tId;
    @Nullable
    public String sDeviceInfo;

    /**
     * Starts with no UserId and an empty device string, so only tag 1 is written until tId is
     * assigned.
     */
    public GetNFTVUpdatePopupWindowReq() {
        this.tId = null;
        this.sDeviceInfo = "";
    }

    public GetNFTVUpdatePopupWindowReq(UserId tId, String sDeviceInfo) {
        this.tId = tId;
        this.sDeviceInfo = sDeviceInfo;
    }

    @Override // com.duowan.taf.jce.JceStruct
    public Object clone() {
        // A refused clone gives null, so callers have to check the result.
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.sDeviceInfo, "sDeviceInfo");
    }

    @Override // com.duowan.taf.jce.JceStruct
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Comparing getClass exactly keeps equals symmetric between this type and any subclass.
        if (obj == null || GetNFTVUpdatePopupWindowReq.class != obj.getClass()) {
            return false;
        }
        GetNFTVUpdatePopupWindowReq getNFTVUpdatePopupWindowReq = (GetNFTVUpdatePopupWindowReq) obj;
        return JceUtil.equals(this.tId, getNFTVUpdatePopupWindowReq.tId) && JceUtil.equals(this.sDeviceInfo, getNFTVUpdatePopupWindowReq.sDeviceInfo);
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Uses the same two fields as equals, so equal requests hash alike.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.sDeviceInfo)});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        if (tIdTemplate == null) {
            tIdTemplate = new UserId();
        }
        // The cast relies on tag 0 holding a UserId struct, and the template supplies that type to
        // the stream.
        this.tId = (UserId) jceInputStream.read(tIdTemplate, 0, false);
        // The device string comes from tag 1 and is optional, like tag 0.
        this.sDeviceInfo = jceInputStream.readString(1, false);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        UserId userId = this.tId;
        if (userId != null) {
            jceOutputStream.write(userId, 0);
        }
        String sDeviceInfo = this.sDeviceInfo;
        // Nothing is written for a null device string.
        if (sDeviceInfo != null) {
            jceOutputStream.write(sDeviceInfo, 1);
        }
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
}
