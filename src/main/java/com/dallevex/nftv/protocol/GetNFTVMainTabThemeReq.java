/*
 * Describes a request of a user id, a tab id string, an int index and a device-info string, and
 * converts it to and from a Jce byte stream and an Android Parcel. writeTo and readFrom both use
 * tags 0 to 3 in that field order and must stay in step. Parcel transport wraps the writeTo bytes
 * in a single array. CREATOR feeds those bytes to readFrom on a freshly built default instance.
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

public class GetNFTVMainTabThemeReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Created lazily by readFrom and shared across instances; it only gives the stream the struct
     * type to decode at tag 0.
     */
    static UserId cache_tId;
    public UserId tId = null;
    public String sTabId = "";
    public int iIndex = 0;
    public String sDeviceInfo = "";

    /**
     * Starts with tId null, both strings empty and iIndex 0, which are also the values
     * createFromParcel starts from.
     */
    public GetNFTVMainTabThemeReq() {
        this.setTId((UserId) null);
        this.setSTabId(this.sTabId);
        this.setIIndex(this.iIndex);
        this.setSDeviceInfo(this.sDeviceInfo);
    }

    public GetNFTVMainTabThemeReq(UserId tId, String sTabId, int iIndex, String sDeviceInfo) {
        this.setTId(tId);
        this.setSTabId(sTabId);
        this.setIIndex(iIndex);
        this.setSDeviceInfo(sDeviceInfo);
    }

    public UserId getTId() {
        return this.tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public String getSTabId() {
        return this.sTabId;
    }

    public void setSTabId(String sTabId) {
        this.sTabId = sTabId;
    }

    public int getIIndex() {
        return this.iIndex;
    }

    public void setIIndex(int iIndex) {
        this.iIndex = iIndex;
    }

    public String getSDeviceInfo() {
        return this.sDeviceInfo;
    }

    public void setSDeviceInfo(String sDeviceInfo) {
        this.sDeviceInfo = sDeviceInfo;
    }

    /**
     * Requires the exact same class, then compares tId, sTabId, iIndex and sDeviceInfo in tag
     * order, stopping at the first difference.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (null != o && this.getClass() == o.getClass()) {
            GetNFTVMainTabThemeReq t = (GetNFTVMainTabThemeReq) o;
            return !JceUtil.equals(this.tId, t.tId) ? false : (!JceUtil.equals(this.sTabId, t.sTabId) ? false : (!JceUtil.equals(this.iIndex, t.iIndex) ? false : JceUtil.equals(this.sDeviceInfo, t.sDeviceInfo)));
        } else {
            return false;
        }
    }

    /**
     * Combines the four field hashes in the order equals checks them, so equal requests hash
     * alike.
     */
    public int hashCode() {
        int[] result = new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.sTabId), JceUtil.hashCode(this.iIndex), JceUtil.hashCode(this.sDeviceInfo)};
        return Arrays.hashCode(result);
    }

    public Object clone() {
        Object o = null;

        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }

        return o;
    }

    /**
     * Only iIndex is written every time, and tId, sTabId and sDeviceInfo are dropped when null.
     * With tId and sTabId null, iIndex 3 and a non-null sDeviceInfo, only tags 2 and 3 are
     * written.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != this.tId) {
            _os.write(this.tId, 0);
        }

        if (null != this.sTabId) {
            _os.write(this.sTabId, 1);
        }

        _os.write(this.iIndex, 2);
        if (null != this.sDeviceInfo) {
            _os.write(this.sDeviceInfo, 3);
        }

    }


    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.setTId((UserId) _is.read(cache_tId, 0, false));
        // readString takes no fallback, so an absent tag 1 or 3 makes that string null, while an
        // absent tag 2 keeps iIndex's current value.
        this.setSTabId(_is.readString(1, false));
        this.setIIndex(_is.read(this.iIndex, 2, false));
        this.setSDeviceInfo(_is.readString(3, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.sTabId, "sTabId");
        _ds.display(this.iIndex, "iIndex");
        _ds.display(this.sDeviceInfo, "sDeviceInfo");
    }

    /**
     * flags is ignored; the parcel holds one byte array that createFromParcel reads back with
     * createByteArray.
     */
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream osTemp = new JceOutputStream();
        this.writeTo(osTemp);
        dest.writeByteArray(osTemp.toByteArray());
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Returns the protocol-side struct name, unlike fullClassName, which gives the Java name.
     */
    public String className() {
        return "HUYA.GetNFTVMainTabThemeReq";
    }

    public String fullClassName() {
        return "com.dallevex.nftv.protocol.GetNFTVMainTabThemeReq";
    }

    public static final Creator<GetNFTVMainTabThemeReq> CREATOR = new Creator<GetNFTVMainTabThemeReq>() {
        public GetNFTVMainTabThemeReq createFromParcel(Parcel _in) {
            byte[] data = _in.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(data);
            GetNFTVMainTabThemeReq result = new GetNFTVMainTabThemeReq();
            result.readFrom(_is);
            return result;
        }

        // Returns an array of the requested size with every slot null.
        public GetNFTVMainTabThemeReq[] newArray(int size) {
            return new GetNFTVMainTabThemeReq[size];
        }
    };
}
