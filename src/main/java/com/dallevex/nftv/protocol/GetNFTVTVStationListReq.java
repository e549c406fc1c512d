/*
 * Carries a UserId struct, a tab id string, an int and a device info string as a JCE struct under
 * tags 0 to 3, and is Parcelable through its JCE bytes. writeTo skips null objects but always
 * writes the int. readFrom reads each tag as optional and uses a static UserId sample for tag 0.
 * The Parcel methods just wrap writeTo and readFrom around a byte array.
 */
package com.dallevex.nftv.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.HUYA.UserId;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class GetNFTVTVStationListReq extends JceStruct implements Cloneable, Parcelable {

    /**
     * Null by default, so a default instance omits tag 0 while still writing the empty strings and
     * the int.
     */
    public UserId tId = null;
    public String sTabId = "";
    /**
     * Always encoded under tag 2, zero included, because an int cannot be null.
     */
    public int iIndex = 0;
    public String sDeviceInfo = "";

    public GetNFTVTVStationListReq() {
        this.setTId(tId);
        this.setSTabId(sTabId);
        this.setIIndex(iIndex);
        this.setSDeviceInfo(sDeviceInfo);
    }

    public GetNFTVTVStationListReq(UserId tId, String sTabId, int iIndex, String sDeviceInfo) {
        this.setTId(tId);
        this.setSTabId(sTabId);
        this.setIIndex(iIndex);
        this.setSDeviceInfo(sDeviceInfo);
    }

    public UserId getTId() {
        return tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public String getSTabId() {
        return sTabId;
    }

    public void setSTabId(String sTabId) {
        this.sTabId = sTabId;
    }

    public int getIIndex() {
        return iIndex;
    }

    public void setIIndex(int iIndex) {
        this.iIndex = iIndex;
    }

    public String getSDeviceInfo() {
        return sDeviceInfo;
    }

    public void setSDeviceInfo(String sDeviceInfo) {
        this.sDeviceInfo = sDeviceInfo;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o || getClass() != o.getClass()) {
            return false;
        }
        GetNFTVTVStationListReq t = (GetNFTVTVStationListReq) o;
        // Compares the four fields in tag order and stops at the first mismatch.
        return JceUtil.equals(this.tId, t.tId)
                && JceUtil.equals(this.sTabId, t.sTabId)
                && JceUtil.equals(this.iIndex, t.iIndex)
                && JceUtil.equals(this.sDeviceInfo, t.sDeviceInfo);
    }

    public int hashCode() {
        // Field hashes 0, 0, 4 and 0 fold through Arrays.hashCode to 31^4 + 4*31 = 923521 + 124 =
        // 923645.
        int[] buffer = {JceUtil.hashCode(this.tId), JceUtil.hashCode(this.sTabId), JceUtil.hashCode(this.iIndex), JceUtil.hashCode(this.sDeviceInfo)};
        return Arrays.hashCode(buffer);
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            // If super.clone throws, the exception is swallowed and null is returned.
            ;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (null != this.tId) {
            os.write(this.tId, 0);
        }
        if (null != this.sTabId) {
            os.write(this.sTabId, 1);
        }
        os.write(this.iIndex, 2);
        if (null != this.sDeviceInfo) {
            os.write(this.sDeviceInfo, 3);
        }
    }

    /**
     * Static UserId sample, created on the first readFrom and shared by all instances. It guides
     * decoding of tag 0 only.
     */
    static UserId cacheTId;

    public void readFrom(JceInputStream is) {
        if (null == cacheTId) {
            cacheTId = new UserId();
        }
        this.setTId((UserId) is.read(cacheTId, 0, false));
        this.setSTabId(is.readString(1, false));
        // The current iIndex is passed in as the fallback value for a missing tag 2.
        this.setIIndex(is.read(this.iIndex, 2, false));
        this.setSDeviceInfo(is.readString(3, false));
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(this.tId, "tId");
        _ds.display(this.sTabId, "sTabId");
        _ds.display(this.iIndex, "iIndex");
        _ds.display(this.sDeviceInfo, "sDeviceInfo");
    }

    public static final Parcelable.Creator<GetNFTVTVStationListReq> CREATOR = new Parcelable.Creator<GetNFTVTVStationListReq>() {
        @Override
        public GetNFTVTVStationListReq createFromParcel(Parcel in) {
            // Only tags present in these bytes carry values from the sender into the new instance.
            byte[] bytes = in.createByteArray();
            JceInputStream js = new JceInputStream();
            js.warp(bytes);
            GetNFTVTVStationListReq r = new GetNFTVTVStationListReq();
            r.readFrom(js);
            return r;
        }

        @Override
        public GetNFTVTVStationListReq[] newArray(int size) {
            return new GetNFTVTVStationListReq[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero reports that the Parcel carries no file descriptors, which fits a plain byte array.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream os = new JceOutputStream();
        writeTo(os);
        dest.writeByteArray(os.toByteArray());
    }

    /**
     * Returns the protocol-side name, while fullClassName returns the Java class name.
     */
    public String className() {
        return "HUYA.GetNFTVTVStationListReq";
    }

    public String fullClassName() {
        return "com.dallevex.nftv.protocol.GetNFTVTVStationListReq";
    }
}
