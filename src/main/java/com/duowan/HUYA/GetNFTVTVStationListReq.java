/*
 * Represents a request with a UserId, a tab id string, an int index and a device-info string,
 * encoded as JCE tags 0 to 3. writeTo and readFrom use the same tags in the same order, and the
 * Parcelable members pass the resulting bytes through an Android Parcel as a single array. equals
 * and hashCode cover all four fields. The static cache_tId is shared across instances and only
 * tells the decoder which struct to build for tag 0.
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

public class GetNFTVTVStationListReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Created on the first readFrom and kept for later calls. Its contents are never returned as
     * data.
     */
    static UserId cache_tId;
    public static final Parcelable.Creator<GetNFTVTVStationListReq> CREATOR = new Parcelable.Creator<GetNFTVTVStationListReq>() {
        @Override
        public GetNFTVTVStationListReq createFromParcel(Parcel parcel) {
            // The array is expected to hold bytes produced by writeToParcel, because readFrom
            // assumes that tag layout.
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            GetNFTVTVStationListReq getNFTVTVStationListReq = new GetNFTVTVStationListReq();
            getNFTVTVStationListReq.readFrom(jceInputStream);
            return getNFTVTVStationListReq;
        }

        @Override
        public GetNFTVTVStationListReq[] newArray(int size) {
            return new GetNFTVTVStationListReq[size];
        }
    };
    public UserId tId = null;
    public String sTabId = "";
    public int iIndex = 0;
    public String sDeviceInfo = "";

    /**
     * Applies the initializer values through the setters: null tId, empty strings and iIndex 0.
     */
    public GetNFTVTVStationListReq() {
        this.setTId(this.tId);
        this.setSTabId(this.sTabId);
        this.setIIndex(this.iIndex);
        this.setSDeviceInfo(this.sDeviceInfo);
    }

    public GetNFTVTVStationListReq(UserId tId, String sTabId, int iIndex, String sDeviceInfo) {
        this.setTId(tId);
        this.setSTabId(sTabId);
        this.setIIndex(iIndex);
        this.setSDeviceInfo(sDeviceInfo);
    }

    @Override
    public boolean equals(Object o) {
        boolean equal = false;
        boolean match = true;
        boolean identical = true;
        if (this == o) {
            return identical;
        }
        if (o != null && this.getClass() == o.getClass()) {
            GetNFTVTVStationListReq getNFTVTVStationListReq = (GetNFTVTVStationListReq)o;
            // iIndex is compared by value, and the three references are compared with
            // JceUtil.equals. All four must match.
            if (JceUtil.equals(this.tId, getNFTVTVStationListReq.tId) && JceUtil.equals(this.sTabId, getNFTVTVStationListReq.sTabId) && JceUtil.equals(this.iIndex, getNFTVTVStationListReq.iIndex) && JceUtil.equals(this.sDeviceInfo, getNFTVTVStationListReq.sDeviceInfo)) {
                equal = match;
            }
            return equal;
        }
        return false;
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetNFTVTVStationListReq";
    }

    public int getIIndex() {
        return this.iIndex;
    }

    public String getSDeviceInfo() {
        return this.sDeviceInfo;
    }

    public String getSTabId() {
        return this.sTabId;
    }

    public UserId getTId() {
        return this.tId;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode folds the four field hashes, each step multiplying the running total by
        // 31 before adding the next hash, starting from 1.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.sTabId), JceUtil.hashCode(this.iIndex), JceUtil.hashCode(this.sDeviceInfo)});
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // The false flag makes every tag in this struct optional on read.
        this.setTId((UserId)jceInputStream.read(cache_tId, 0, false));
        this.setSTabId(jceInputStream.readString(1, false));
        // The current iIndex is the fallback when tag 2 is missing, so a fresh instance keeps 0.
        this.setIIndex(jceInputStream.read(this.iIndex, 2, false));
        this.setSDeviceInfo(jceInputStream.readString(3, false));
    }

    public void setIIndex(int iIndex) {
        this.iIndex = iIndex;
    }

    public void setSDeviceInfo(String sDeviceInfo) {
        this.sDeviceInfo = sDeviceInfo;
    }

    public void setSTabId(String sTabId) {
        this.sTabId = sTabId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // A null tId, sTabId or sDeviceInfo is skipped, which leaves its tag out of the message.
        if (this.tId != null) {
            jceOutputStream.write(this.tId, 0);
        }
        if (this.sTabId != null) {
            jceOutputStream.write(this.sTabId, 1);
        }
        // iIndex is always encoded, even when it is 0, because an int cannot be null.
        jceOutputStream.write(this.iIndex, 2);
        if (this.sDeviceInfo != null) {
            jceOutputStream.write(this.sDeviceInfo, 3);
        }
    }

    public Object clone() {
        Object o = null;
        try {
             // Calls the superclass clone. If that throws CloneNotSupportedException, the
             // exception is dropped and null is returned.
             o = super.clone();
        } catch (CloneNotSupportedException e) {}
        return o;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel contents include no file descriptors.
        return 0;
    }

    @Override
    public void display(StringBuilder stringBuilder, int level) {
        // Writes the fields in tag order, labelled with their names, at the given indentation
        // level.
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, level);
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.sTabId, "sTabId");
        jceDisplayer.display(this.iIndex, "iIndex");
        jceDisplayer.display(this.sDeviceInfo, "sDeviceInfo");
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        this.writeTo(jceOutputStream);
        // Serializes through writeTo and hands the parcel one byte array, the format that CREATOR
        // decodes.
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public String className() {
        // Returns the short name without the Java package prefix.
        return "HUYA.GetNFTVTVStationListReq";
    }
}
