/*
 * Holds a response with sGuid, iTime, a LiveProxyValue list and sClientIp, and converts them to
 * and from the JCE tagged format under tags 0 to 3. iTime is always written, while null strings
 * and a null list are skipped. readFrom decodes the list using a static template shared by every
 * instance. Parcels carry the same JCE bytes as one byte array.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class LiveLaunchRsp extends JceStruct implements Cloneable, Parcelable {
    public String sGuid = "";
    public int iTime = 0;
    public ArrayList<LiveProxyValue> vProxyList = null;
    public String sClientIp = "";

    /**
     * Template list for tag 2, created on the first readFrom and shared by every instance.
     */
    static ArrayList<LiveProxyValue> cache_vProxyList;

    /**
     * The setter calls only reassign the defaults: empty strings, 0 for iTime and a null list.
     */
    public LiveLaunchRsp() {
        setSGuid(sGuid);
        setITime(iTime);
        setVProxyList(vProxyList);
        setSClientIp(sClientIp);
    }

    public LiveLaunchRsp(String sGuid, int iTime, ArrayList<LiveProxyValue> vProxyList, String sClientIp) {
        setSGuid(sGuid);
        setITime(iTime);
        setVProxyList(vProxyList);
        setSClientIp(sClientIp);
    }

    public String getSGuid() {
        return sGuid;
    }

    public void setSGuid(String sGuid) {
        this.sGuid = sGuid;
    }

    public int getITime() {
        return iTime;
    }

    public void setITime(int iTime) {
        this.iTime = iTime;
    }

    public ArrayList<LiveProxyValue> getVProxyList() {
        return vProxyList;
    }

    public void setVProxyList(ArrayList<LiveProxyValue> vProxyList) {
        this.vProxyList = vProxyList;
    }

    public String getSClientIp() {
        return sClientIp;
    }

    public void setSClientIp(String sClientIp) {
        this.sClientIp = sClientIp;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LiveLaunchRsp that = (LiveLaunchRsp) o;

        // Compares all four fields through JceUtil. The list comparison goes through
        // JceUtil.equals as well, and does not use reference identity.
        return (JceUtil.equals(sGuid, that.sGuid))
                && (JceUtil.equals(iTime, that.iTime))
                && (JceUtil.equals(vProxyList, that.vProxyList))
                && (JceUtil.equals(sClientIp, that.sClientIp));
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(sGuid)
                , JceUtil.hashCode(iTime)
                , JceUtil.hashCode(vProxyList)
                , JceUtil.hashCode(sClientIp)
        });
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

    public void writeTo(JceOutputStream _os) {
        if (null != sGuid) {
            _os.write(sGuid, 0);
        }
        // iTime is a primitive, so it is always written under tag 1, even when it is 0.
        _os.write(iTime, 1);
        if (null != vProxyList) {
            _os.write(vProxyList, 2);
        }
        if (null != sClientIp) {
            _os.write(sClientIp, 3);
        }
    }

    public void readFrom(JceInputStream _is) {
        setSGuid(_is.readString(0, false));
        // The current iTime is passed as the fallback for a missing tag 1, which is 0 on a fresh
        // instance.
        setITime(_is.read(iTime, 1, false));
        if (null == cache_vProxyList) {
            ArrayList<LiveProxyValue> tmp_vProxyList = new ArrayList<LiveProxyValue>();
            // A single default LiveProxyValue gives the stream the element type for the list at
            // tag 2.
            tmp_vProxyList.add(new LiveProxyValue());
            cache_vProxyList = tmp_vProxyList;
        }
        // The cast relies on the stream returning a list shaped like the template.
        setVProxyList((ArrayList<LiveProxyValue>) _is.read(cache_vProxyList, 2, false));
        // Tag 3 must match the tag used for sClientIp in writeTo.
        setSClientIp(_is.readString(3, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sGuid, "sGuid");
        _ds.display(iTime, "iTime");
        _ds.display(vProxyList, "vProxyList");
        _ds.display(sClientIp, "sClientIp");
    }

    public static final Parcelable.Creator<LiveLaunchRsp> CREATOR = new Parcelable.Creator<LiveLaunchRsp>() {
        public LiveLaunchRsp createFromParcel(Parcel _is) {
            // A default instance is filled from the parcel's byte array, and any tag missing from
            // it is handled by readFrom's optional reads.
            LiveLaunchRsp _jceStruct = new LiveLaunchRsp();
            byte[] _bytes = _is.createByteArray();
            JceInputStream _jceIs = new JceInputStream();
            _jceIs.warp(_bytes);
            _jceStruct.readFrom(_jceIs);
            return _jceStruct;
        }

        public LiveLaunchRsp[] newArray(int size) {
            return new LiveLaunchRsp[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel _os, int flags) {
        JceOutputStream _jceOs = new JceOutputStream();
        writeTo(_jceOs);
        byte[] _bytes = _jceOs.toByteArray();
        _os.writeByteArray(_bytes);
    }

    public String className() {
        return "HUYA.LiveLaunchRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.LiveLaunchRsp";
    }
}
