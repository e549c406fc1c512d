/*
 * Carries a reply of a message string and an int status code, and converts it to and from a Jce
 * byte stream and an Android Parcel. writeTo puts sMessage at tag 0 and eStatus at tag 1, and
 * readFrom reads the same tags. The Parcel path wraps that encoding in one byte array, which
 * CREATOR decodes into a fresh default instance.
 */
package com.dallevex.nftv.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class GetNFTVLivingStatusRsp extends JceStruct implements Cloneable, Parcelable {
    public String sMessage = "";
    public int eStatus = 0;

    /**
     * Defaults are an empty message and status 0, so a decoded reply with no tag 1 reports status
     * 0.
     */
    public GetNFTVLivingStatusRsp() {
        this.setSMessage(this.sMessage);
        this.setEStatus(this.eStatus);
    }

    public GetNFTVLivingStatusRsp(String sMessage, int eStatus) {
        this.setSMessage(sMessage);
        this.setEStatus(eStatus);
    }

    public String getSMessage() {
        return this.sMessage;
    }

    public void setSMessage(String sMessage) {
        this.sMessage = sMessage;
    }

    public int getEStatus() {
        return this.eStatus;
    }

    public void setEStatus(int eStatus) {
        this.eStatus = eStatus;
    }

    /**
     * Exact class match is required; the message is compared first, and the status only if the
     * messages match.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (null != o && this.getClass() == o.getClass()) {
            GetNFTVLivingStatusRsp t = (GetNFTVLivingStatusRsp) o;
            return !JceUtil.equals(this.sMessage, t.sMessage) ? false : JceUtil.equals(this.eStatus, t.eStatus);
        } else {
            return false;
        }
    }

    public int hashCode() {
        int[] result = new int[]{JceUtil.hashCode(this.sMessage), JceUtil.hashCode(this.eStatus)};
        return Arrays.hashCode(result);
    }

    /**
     * Returns the result of super.clone(), or null when that throws CloneNotSupportedException, so
     * a null return is possible.
     */
    public Object clone() {
        Object o = null;

        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }

        return o;
    }

    public void writeTo(JceOutputStream _os) {
        // A null message writes nothing at tag 0.
        if (null != this.sMessage) {
            _os.write(this.sMessage, 0);
        }

        _os.write(this.eStatus, 1);
    }


    public void readFrom(JceInputStream _is) {
        // readString gets no fallback value, so a missing tag 0 makes sMessage null rather than
        // the empty-string default; eStatus keeps its current value when tag 1 is missing.
        this.setSMessage(_is.readString(0, false));
        this.setEStatus(_is.read(this.eStatus, 1, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sMessage, "sMessage");
        _ds.display(this.eStatus, "eStatus");
    }

    /**
     * flags is ignored; the parcel holds only the writeTo bytes, in the form createFromParcel
     * reads back.
     */
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream osTemp = new JceOutputStream();
        this.writeTo(osTemp);
        dest.writeByteArray(osTemp.toByteArray());
    }

    public int describeContents() {
        return 0;
    }

    public String className() {
        return "HUYA.GetNFTVLivingStatusRsp";
    }

    public String fullClassName() {
        return "com.dallevex.nftv.protocol.GetNFTVLivingStatusRsp";
    }

    public static final Creator<GetNFTVLivingStatusRsp> CREATOR = new Creator<GetNFTVLivingStatusRsp>() {
        public GetNFTVLivingStatusRsp createFromParcel(Parcel _in) {
            byte[] data = _in.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(data);
            GetNFTVLivingStatusRsp result = new GetNFTVLivingStatusRsp();
            result.readFrom(_is);
            return result;
        }

        public GetNFTVLivingStatusRsp[] newArray(int size) {
            return new GetNFTVLivingStatusRsp[size];
        }
    };
}
