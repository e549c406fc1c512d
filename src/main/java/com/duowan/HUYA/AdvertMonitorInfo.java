/*
 * Carries device identifiers, machine model, a location and OS strings used for third-party
 * monitoring. writeTo encodes them with Jce tags 0 to 7, and readFrom decodes the same tags in the
 * same order. The class is also Parcelable, and the Parcel form is just that Jce encoding stored
 * as a byte array. writeToParcel runs writeTo into a fresh stream, and CREATOR wraps the bytes and
 * runs readFrom on a new instance. Any change to a field's tag or type must therefore be made in
 * writeTo and readFrom together, or parcel round trips break.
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

/**
 * 第三方监测信息
 */
public class AdvertMonitorInfo extends JceStruct implements Cloneable, Parcelable {

    /**
     * A static prototype handed to the stream's read call to indicate which struct type to decode
     * at tag 5. It is created lazily on the first readFrom and is shared by every instance.
     */
    static LocationPos cache_tLatitude;
    /**
     * IMEI
     */
    public String sIMEI = "";
    /**
     * MAC地址
     */
    public String sMAC = "";
    /**
     * IDFA
     */
    public String sIDFA = "";
    public String sMid = "";
    /**
     * 手机型号
     */
    public String sMachine = "";
    /**
     * 经纬度
     */
    public LocationPos tLatitude = null;
    /**
     * 匿名设备标识
     */
    public String sOAID = "";
    public String sOs = "";

    public AdvertMonitorInfo() {
    }

    public AdvertMonitorInfo(String sIMEI, String sMAC, String sIDFA, String sMid, String sMachine, LocationPos tLatitude, String sOAID, String sOs) {
        this.sIMEI = sIMEI;
        this.sMAC = sMAC;
        this.sIDFA = sIDFA;
        this.sMid = sMid;
        this.sMachine = sMachine;
        this.tLatitude = tLatitude;
        this.sOAID = sOAID;
        this.sOs = sOs;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        AdvertMonitorInfo t = (AdvertMonitorInfo) obj;
        return (JceUtil.equals(sIMEI, t.sIMEI) && JceUtil.equals(sMAC, t.sMAC) && JceUtil.equals(sIDFA, t.sIDFA) && JceUtil.equals(sMid, t.sMid) && JceUtil.equals(sMachine, t.sMachine) && JceUtil.equals(tLatitude, t.tLatitude) && JceUtil.equals(sOAID, t.sOAID) && JceUtil.equals(sOs, t.sOs));
    }

    @Override
    public int hashCode() {
        // Combines the hashes of the same eight fields, in the same order that equals compares
        // them.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(sIMEI), JceUtil.hashCode(sMAC), JceUtil.hashCode(sIDFA), JceUtil.hashCode(sMid), JceUtil.hashCode(sMachine), JceUtil.hashCode(tLatitude), JceUtil.hashCode(sOAID), JceUtil.hashCode(sOs)});
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Each null field is skipped, so its tag is absent from the output instead of being
        // written as an empty value.
        if (null != sIMEI) {
            _os.write(sIMEI, 0);
        }
        if (null != sMAC) {
            _os.write(sMAC, 1);
        }
        if (null != sIDFA) {
            _os.write(sIDFA, 2);
        }
        if (null != sMid) {
            _os.write(sMid, 3);
        }
        if (null != sMachine) {
            _os.write(sMachine, 4);
        }
        // tLatitude starts as null, so a default instance writes no tag 5 at all.
        if (null != tLatitude) {
            _os.write(tLatitude, 5);
        }
        if (null != sOAID) {
            _os.write(sOAID, 6);
        }
        if (null != sOs) {
            _os.write(sOs, 7);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        sIMEI = _is.readString(0, false);
        sMAC = _is.readString(1, false);
        sIDFA = _is.readString(2, false);
        sMid = _is.readString(3, false);
        sMachine = _is.readString(4, false);
        // Builds the prototype only once, avoiding a new allocation on every decode.
        if (null == cache_tLatitude) {
            cache_tLatitude = new LocationPos();
        }
        tLatitude = (LocationPos) _is.read(cache_tLatitude, 5, false);
        sOAID = _is.readString(6, false);
        sOs = _is.readString(7, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sIMEI, "sIMEI");
        _ds.display(sMAC, "sMAC");
        _ds.display(sIDFA, "sIDFA");
        _ds.display(sMid, "sMid");
        _ds.display(sMachine, "sMachine");
        _ds.display(tLatitude, "tLatitude");
        _ds.display(sOAID, "sOAID");
        _ds.display(sOs, "sOs");
    }

    public String className() {
        return "HUYA.AdvertMonitorInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.AdvertMonitorInfo";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A new stream per call, so the whole struct becomes one self-contained byte array. The
        // flags argument is not used.
        JceOutputStream os = new JceOutputStream();
        this.writeTo(os);
        parcel.writeByteArray(os.toByteArray());
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel content holds no file descriptors.
        return 0;
    }

    public static final Creator<AdvertMonitorInfo> CREATOR = new Creator<AdvertMonitorInfo>() {

        @Override
        public AdvertMonitorInfo createFromParcel(Parcel parcel) {
            // Reads back the single array written by writeByteArray, so the two methods must keep
            // this one-array layout.
            byte[] buff = parcel.createByteArray();
            JceInputStream streamReader = new JceInputStream();
            streamReader.warp(buff);
            // Starts from a default instance; readFrom then assigns every field from the decoded
            // bytes.
            AdvertMonitorInfo info = new AdvertMonitorInfo();
            info.readFrom(streamReader);
            return info;
        }

        @Override
        public AdvertMonitorInfo[] newArray(int size) {
            // Required by the Parcelable contract; the array holds only nulls until it is filled.
            return new AdvertMonitorInfo[size];
        }

    };


}
